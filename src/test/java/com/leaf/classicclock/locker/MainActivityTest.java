/*
 * Builds the lock screen under Robolectric on top of a sticky battery broadcast and acts as its
 * user would, with swipes, key taps and hardware keys. The tests check the wallpaper, date and
 * battery display, how the PIN preference switches the keypad on or off, how a swipe or PIN
 * unlocks, how vibration behaves, and the angles at which ClockView draws its hands.
 */
package com.leaf.classicclock.locker;

import static com.leaf.classicclock.locker.Phone.centre;
import static com.leaf.classicclock.locker.Phone.lockScreen;
import static com.leaf.classicclock.locker.Phone.prefs;
import static com.leaf.classicclock.locker.Phone.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void opensWithWallpaperClockDateBatteryAndNoKeypad() throws Exception {
		MainActivity activity = lockScreen(80, 100);
		// Robolectric starts each test with empty preferences, so no wallpaper is saved here and
		// the expected colour is what the lock screen shows without one.
		assertEquals(0xFF6E94BE, centre(((ImageView) activity.findViewById(R.id.imgBG)).getDrawable()));
		assertTrue(activity.layout.getChildAt(0) instanceof MainActivity.ClockView);
		assertEquals("80%", activity.txtBattry.getText().toString());
		assertEquals(View.GONE, activity.linPwdMain.getVisibility());
		// CHK_ENABLE defaults to 0, so opening the lock screen must not start MyService.
		assertNull(shadowOf(activity).getNextStartedService());

		String today = new SimpleDateFormat("EEEE, MMM d").format(new Date());
		// The date text arrives through posted work, so this polls up to 50 times at 20 ms, about
		// one second, and idles the main looper after each sleep.
		for (int i = 0; i < 50 && activity.txtDate.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(today, activity.txtDate.getText().toString());
	}

	@Test
	public void batteryIconFollowsTheLevelsRange() {
		// Each case is level, scale and the expected colour at the icon's centre. The third case
		// uses scale 200, so 120 * 100 / 200 gives 60, and the percentage decides the result, not
		// the raw level.
		int[][] cases = { { 10, 100, 0xFFE53935 }, { 30, 100, 0xFFFB8C00 }, { 120, 200, 0xFFC0CA33 }, { 75, 100, 0xFF43A047 } };
		for (int[] c : cases) {
			MainActivity activity = lockScreen(c[0], c[1]);
			assertEquals(c[0] * 100 / c[1] + "%", activity.txtBattry.getText().toString());
			assertEquals(c[2], centre(activity.imgBattery.getDrawable()));
		}
	}

	@Test
	public void savedLockAndPinStartTheServiceAndShowTheKeypad() {
		// Both flags are committed before lockScreen, so the activity's onCreate reads them.
		prefs().edit().putInt("CHK_ENABLE", 1).putInt("CHK_ENABLE_PWD", 1).commit();
		MainActivity activity = lockScreen();
		assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(View.VISIBLE, activity.linPwdMain.getVisibility());
	}

	@Test
	public void rightSwipeWithoutPinVibratesAndUnlocks() throws Exception {
		MainActivity activity = lockScreen();
		// A fling from x 100 to 600 is a right swipe; with the PIN off it unlocks, and vibration
		// is on by default.
		swipe(activity, 100, 600);
		assertTrue(activity.isFinishing());
		assertEquals(35, shadowOf(activity.vibrator).getMilliseconds());
		// Destroying the activity must end myThread. join waits at most 3000 ms, so a thread that
		// keeps running fails the assert and does not hang the test.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
		activity.myThread.join(3000);
		assertFalse(activity.myThread.isAlive());
	}

	@Test
	public void swipesWithPinMoveBetweenKeypadAndClock() {
		prefs().edit().putInt("CHK_ENABLE_PWD", 1).commit();
		MainActivity activity = lockScreen();
		// With the PIN on, a left swipe shows page 1, which holds the keypad. A right swipe
		// returns to page 0 without unlocking.
		swipe(activity, 600, 100);
		assertEquals(1, activity.page.getDisplayedChild());
		swipe(activity, 100, 600);
		assertEquals(0, activity.page.getDisplayedChild());
		assertFalse(activity.isFinishing());
		swipe(activity, 600, 100);
		assertEquals(1, activity.page.getDisplayedChild());
	}

	private static void type(MainActivity activity, int... keys) {
		for (int key : keys)
			activity.findViewById(key).performClick();
	}

	/**
	 * A dot counts as filled when the centre of its background is not fully transparent; centre
	 * requires a BitmapDrawable background.
	 */
	private static boolean filled(TextView dot) {
		return Color.alpha(centre(dot.getBackground())) != 0;
	}

	@Test
	public void pinUnlocksAndWrongOrDeletedEntriesClear() {
		prefs().edit().putInt("CHK_ENABLE_PWD", 1).commit();
		MainActivity activity = lockScreen();
		// No PIN is saved, so the expected PIN is 1111. Three taps fill dot3, and a fourth tap of
		// 2 makes 1112, which must not unlock and must empty every dot.
		type(activity, R.id.txt1, R.id.txt1, R.id.txt1);
		assertTrue(filled(activity.dot3));
		type(activity, R.id.txt2);
		assertFalse(activity.isFinishing());
		assertFalse(filled(activity.dot1) || filled(activity.dot3));
		// After 1, 1 and delete, dot1 is empty too, so delete clears the whole entry. The later
		// 1111 works only because the entry started empty.
		type(activity, R.id.txt1, R.id.txt1, R.id.txtDel);
		assertFalse(filled(activity.dot1));
		type(activity, R.id.txt1, R.id.txt1, R.id.txt1, R.id.txt1);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAndHomeStayOnTheLockScreen() {
		MainActivity activity = lockScreen();
		// Each key gets a down event and then an up event.
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME }) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void handsLandAtTheirTimes() {
		final List<Float> turns = new ArrayList<Float>();
		MainActivity.ClockView clock = new MainActivity.ClockView(RuntimeEnvironment.getApplication());
		Calendar before, after;
		do {
			turns.clear();
			// turned adds up every rotate call, and restore never lowers it. Each recorded value
			// is therefore the total rotation applied before that bitmap was drawn.
			Canvas canvas = new Canvas(Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888)) {
				float turned;

				@Override
				public void rotate(float degrees) {
					turned += degrees;
					super.rotate(degrees);
				}

				@Override
				public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
					turns.add(turned);
					super.drawBitmap(bitmap, left, top, paint);
				}
			};
			before = Calendar.getInstance();
			clock.onDraw(canvas);
			after = Calendar.getInstance();
		} while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));
		// Worked example for 3:20:45: the hour hand is 30 * 3 + 20 / 2 = 100, the minute hand is 6
		// * 20 + 45 / 10 = 124 with integer division, and the second hand is 270. Indices 1 to 3
		// are the bitmaps drawn after the first.
		int hour = after.get(Calendar.HOUR), minute = after.get(Calendar.MINUTE), second = after.get(Calendar.SECOND);
		assertEquals(30 * hour + minute / 2, turns.get(1), 0);
		assertEquals(6 * minute + second / 10, turns.get(2), 0);
		assertEquals(6 * second, turns.get(3), 0);
	}
}
