/*
 * Stand-in for the class of the same name in Google's ads SDK, which no registry here serves.
 * There is no ad network: no ad ever loads, and only the members the app calls exist.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
