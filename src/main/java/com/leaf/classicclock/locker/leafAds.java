package com.leaf.classicclock.locker;

/**
 * Ad unit ids of the banner in Clocks and of the interstitial that Settings creates.
 */
public class leafAds {
	public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
	public static final String INTERSTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";
}
