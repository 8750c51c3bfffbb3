// Stand-in for AppBrain's SDK: nothing is shown, no network.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static final Ads sAds = new Ads();

	public static void initApp(Context context) {
	}

	public static Ads getAds() {
		return sAds;
	}

	public static class Ads {

		/** Shows nothing, so reports false. */
		public boolean showInterstitial(Context context) {
			return false;
		}
	}
}
