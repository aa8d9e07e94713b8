package com.leaf.classicclock.locker;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock screen is enabled and opens MainActivity whenever the screen turns off, so it
 * is there when the screen comes back on.
 */
public class MyService extends Service {

	// ACTION_SCREEN_OFF can only be received by a receiver registered in code.
	BroadcastReceiver screenOff = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lock = new Intent(context, MainActivity.class);
			// A service context has no task of its own, so starting an activity from it needs this
			// flag.
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lock);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; once stopped, a screen-off must no longer open
		// the lock screen.
		unregisterReceiver(screenOff);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Only ever started, never bound.
		return null;
	}
}
