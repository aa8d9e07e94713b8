package com.leaf.classicclock.locker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do as the phone or its user would. */
class Phone {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The sticky battery broadcast that a device always holds, then the lock screen on top of it. */
	static MainActivity lockScreen(int level, int scale) {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
		battery.putExtra(BatteryManager.EXTRA_SCALE, scale);
		// Sticky, so the lock screen gets this level as soon as it registers, without another
		// broadcast.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static MainActivity lockScreen() {
		// 80 of 100 shows as 80%.
		return lockScreen(80, 100);
	}

	/** A quick horizontal fling across the upper part of the screen. */
	static void swipe(Activity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up within 20 ms at y = 20; 100 to 600, for example, is a right swipe of
		// 500 px.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 20, 0));
	}

	/** The centre pixel of an image or background drawable. */
	static int centre(Drawable drawable) {
		// Throws ClassCastException for any drawable that is not a BitmapDrawable.
		Bitmap bit = ((BitmapDrawable) drawable).getBitmap();
		return bit.getPixel(bit.getWidth() / 2, bit.getHeight() / 2);
	}

	/** What a view draws, on a canvas the size of the screen. */
	static Bitmap draw(View view) {
		// 720 x 1280 px is the 360 x 640 dp xhdpi phone of LaunchApp. The view is drawn at the
		// size its last layout gave it.
		Bitmap bit = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bit));
		return bit;
	}
}
