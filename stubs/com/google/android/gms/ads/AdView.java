/*
 * Stand-in for the class of the same name in Google's ads SDK, which no registry here serves.
 * There is no ad network: no ad ever loads, and only the members the app calls exist.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: it has no listener to tell, so a load simply ends with nothing shown. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Does nothing here, whereas the SDK's AdView requests a banner and shows it.
	 */
	public void loadAd(AdRequest request) {
	}
}
