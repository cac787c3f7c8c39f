/*
 * Static ad settings: an AdMob on/off switch plus banner and interstitial ad unit identifiers.
 */
package com.dorvitra.hdmxplayer;

public class arrowconst {



	public static boolean isActive_adMob = true;
	public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String INTERSTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	
	
}
