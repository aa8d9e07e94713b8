/*
 * Drives the clock-face chooser under Robolectric with native graphics, so the checks read pixels
 * from real drawing. Each button must save its choice and swap in a freshly drawn clock, and with
 * no network the banner area must be hidden at once.
 */
package com.leaf.classicclock.locker;

import static com.leaf.classicclock.locker.Phone.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClocksTest {

	/** True when the dial shows around the clock's centre; the hands can hide two sides at most. */
	static boolean showsDial(View clock, int colour) {
		Bitmap drawn = Phone.draw(clock);
		// On the 720 by 1280 bitmap from Phone.draw, y is (1280 - 400) / 2 = 440, so the probes
		// are (360, 290), (510, 440), (360, 590) and (210, 440).
		int x = 360, y = (1280 - 400) / 2, r = 150;
		int[][] around = { { x, y - r }, { x + r, y }, { x, y + r }, { x - r, y } };
		for (int[] p : around)
			if (drawn.getPixel(p[0], p[1]) == colour)
				return true;
		return false;
	}

	@Test
	public void eachButtonSavesItsChoiceAndRedrawsTheClock() {
		Clocks activity = Robolectric.buildActivity(Clocks.class).setup().get();
		// Each row holds a button id, the preference key, the value the click must save, and the
		// dial colour expected afterwards; the rows run in order on one activity.
		Object[][] clicks = { { R.id.btnclock_1, "CHK_CLOCK", 0, 0xFFFFF8E1 }, { R.id.btnclock_3, "CHK_CLOCK", 2, 0xFFC5E1A5 },
				{ R.id.btnclock_white, "CHK_COLOR", 2, 0xFF1B5E20 }, { R.id.btnclock_2, "CHK_CLOCK", 1, 0xFF1A237E },
				{ R.id.btnclock_black, "CHK_COLOR", 1, 0xFFFFCC80 } };
		for (Object[] c : clicks) {
			View before = activity.layout.getChildAt(0);
			activity.findViewById((Integer) c[0]).performClick();
			// The -1 default makes a missing key fail, because every expected value is 0 to 2.
			assertEquals(c[2], prefs().getInt((String) c[1], -1));
			assertEquals(1, activity.layout.getChildCount());
			assertNotSame(before, activity.layout.getChildAt(0));
			assertTrue(showsDial(activity.layout.getChildAt(0), (Integer) c[3]));
		}
	}

	@Test
	public void bannerHidesAtOnceWithoutNetwork() {
		// The static field can still hold an interstitial from a Settings built earlier in the
		// same run, so it is cleared first.
		Settings.interstitial = null;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Only create() runs, with no start or resume, so the banner must already be GONE at that
		// point.
		Clocks activity = Robolectric.buildActivity(Clocks.class).create().get();
		assertEquals(View.GONE, activity.layoutAD.getVisibility());
	}
}
