/*
 * Opens Settings as the launcher would and works its switches, PIN field, wallpaper picker, clocks
 * button and options menu. Most tests then build the lock screen or Clocks to prove they read the
 * saved preferences. They also check that ListAdapterApp labels each row and sends its button to
 * the app's store page.
 */
package com.leaf.classicclock.locker;

import static com.leaf.classicclock.locker.Phone.lockScreen;
import static com.leaf.classicclock.locker.Phone.prefs;
import static com.leaf.classicclock.locker.Phone.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * The intent comes from the package manager's launch entry, and setup() takes the activity
	 * through create, start and resume. LaunchApp also uses this to take its picture.
	 */
	static Settings open() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(Settings.class, launcher).setup().get();
	}

	static String startedClass(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void lockSwitchSavesAndStartsOrStopsTheService() {
		Settings activity = open();
		// The first click turns the default 0 into 1, saves it and starts MyService. The second
		// click saves 0 and stops it. The -1 default makes a missing key fail.
		activity.findViewById(R.id.chkEnable).performClick();
		assertEquals(1, prefs().getInt("CHK_ENABLE", -1));
		assertEquals(MyService.class.getName(), startedClass(shadowOf(activity).getNextStartedService()));
		activity.findViewById(R.id.chkEnable).performClick();
		assertEquals(0, prefs().getInt("CHK_ENABLE", -1));
		assertEquals(MyService.class.getName(), startedClass(shadowOf(activity).getNextStoppedService()));
	}

	@Test
	public void onlyAFourDigitPinIsSavedAndThenUnlocks() {
		Settings activity = open();
		activity.findViewById(R.id.chkEnablePwd).performClick();
		EditText edtPwd = (EditText) activity.findViewById(R.id.edtPwd);
		// Both an empty entry and three digits fail the four-digit check, so nothing is stored and
		// the toast shows pwd_invalid.
		for (String refused : new String[] { "", "258" }) {
			edtPwd.setText(refused);
			activity.findViewById(R.id.btnSavePwd).performClick();
			assertFalse(prefs().contains("SET_PASSWORD"));
			assertEquals(activity.getString(R.string.pwd_invalid), ShadowToast.getTextOfLatestToast());
		}
		edtPwd.setText("2580");
		activity.findViewById(R.id.btnSavePwd).performClick();

		// The lock screen reads the PIN switch and the saved 2580, shows the keypad, and unlocks
		// after exactly those four taps.
		MainActivity lock = lockScreen();
		assertEquals(View.VISIBLE, lock.linPwdMain.getVisibility());
		for (int key : new int[] { R.id.txt2, R.id.txt5, R.id.txt8, R.id.txt0 })
			lock.findViewById(key).performClick();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void vibrationOffUnlocksSilently() {
		// Vibration defaults to 1, so a single click saves 0; a right swipe must then unlock with
		// zero milliseconds of vibration.
		open().findViewById(R.id.chkVibrate).performClick();
		assertEquals(0, prefs().getInt("CHK_VIBRATE", -1));
		MainActivity lock = lockScreen();
		swipe(lock, 100, 600);
		assertTrue(lock.isFinishing());
		assertEquals(0, shadowOf(lock.vibrator).getMilliseconds());
	}

	@Test
	public void pickedWallpaperIsDrawnByLockScreenAndClocks() {
		Settings activity = open();
		activity.findViewById(R.id.btnWallpaper).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A 40 by 40 red PNG is served for the picked URI. receiveResult hands it to
		// onActivityResult, which decodes it, recompresses it as JPEG at quality 90 and stores it
		// as Base64.
		Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/picked/1");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertNotNull(prefs().getString("BIT_FOR_SAVE", null));

		ImageView wallpaper = (ImageView) lockScreen().findViewById(R.id.imgBG);
		assertTrue(isRed(Phone.centre(wallpaper.getDrawable())));
		Clocks clocks = Robolectric.buildActivity(Clocks.class).setup().get();
		// Clocks must draw the same wallpaper behind its clock, here checked at pixel (5, 5).
		assertTrue(isRed(Phone.draw(clocks.layout.getChildAt(0)).getPixel(5, 5)));
	}

	/**
	 * JPEG is lossy, so red is matched within a margin rather than exactly.
	 */
	static boolean isRed(int colour) {
		return Color.red(colour) > 240 && Color.green(colour) < 16 && Color.blue(colour) < 16;
	}

	@Test
	public void clocksButtonOpensClocksWhoseFailedInterstitialHidesTheBanner() {
		Settings activity = open();
		activity.findViewById(R.id.btnClocks).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Clocks.class.getName(), startedClass(started));
		// open() leaves the static interstitial set, and its loads always fail with a network
		// error. With that, Clocks built from the started intent must end with the banner GONE.
		Clocks clocks = Robolectric.buildActivity(Clocks.class, started).setup().get();
		assertEquals(View.GONE, clocks.layoutAD.getVisibility());
	}

	@Test
	public void menuItemsClearTheImageCaches() throws Exception {
		Settings activity = open();
		Window window = activity.getWindow();
		ImageLoader loader = ImageLoader.getInstance();
		Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Settings.onCreate has already initialised the loader, so its memory and disk caches can
		// be filled here.
		loader.getMemoryCache().put("icon", icon);
		loader.getDiskCache().save("http://icons/1.png", icon);

		// Clearing the memory cache must leave the disk file in place; only the second item
		// deletes it.
		assertTrue(window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.item_clear_memory_cache, 0));
		assertTrue(loader.getMemoryCache().keys().isEmpty());
		assertTrue(loader.getDiskCache().get("http://icons/1.png").exists());
		assertTrue(window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.item_clear_disc_cache, 0));
		assertFalse(loader.getDiskCache().get("http://icons/1.png").exists());
		// The home item is not handled, so the call must return false.
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
	}

	@Test
	public void appListShowsEachRowAndOpensItsStorePage() throws Exception {
		Settings activity = open();
		// The second row has no icon_url. Each row's button reads Rate Us for this app's own
		// package and Install for any other.
		JSONArray apps = new JSONArray()
				.put(new JSONObject().put("app_name", "Classic Clock").put("p_name", activity.getPackageName())
						.put("icon_url", "drawable://" + R.drawable.dial_1))
				.put(new JSONObject().put("app_name", "Other").put("p_name", "com.example.other"));
		ListView list = new ListView(activity);
		list.setAdapter(new ListAdapterApp(activity, apps));
		String[][] rows = { { "Classic Clock", activity.getPackageName(), "Rate Us" }, { "Other", "com.example.other", "Install" } };
		for (int i = 0; i < rows.length; i++) {
			// A null convertView makes the adapter build a new row for each position.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.txtAdAppTitle)).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.txtAdAppPackage)).getText().toString());
			Button button = (Button) row.findViewById(R.id.btnAdAppInstall);
			assertEquals(rows[i][2], button.getText().toString());
			button.performClick();
			Intent store = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=" + rows[i][1], store.getDataString());
		}
	}
}
