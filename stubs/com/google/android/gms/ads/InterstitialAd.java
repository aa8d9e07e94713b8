/*
 * Stand-in for the class of the same name in Google's ads SDK, which no registry here serves.
 * There is no ad network: no ad ever loads, and only the members the app calls exist.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every load fails with a network error, reported later on the main thread to the listener set by
 * then, as the real SDK calls back.
 */
public class InterstitialAd {
	private static final int ERROR_CODE_NETWORK_ERROR = 2;

	private final Handler mainThread = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		mainThread.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public boolean isLoaded() {
		// The SDK returns true once an ad has loaded; here it never does.
		return false;
	}

	public void show() {
	}
}
