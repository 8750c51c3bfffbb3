// Stand-in for AppBrain's SDK: nothing is shown, no network; an interstitial request is logged (tag "AppBrain").
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {

	private static final Ads sAds = new Ads();

	public static void initApp(Context context) {
	}

	public static Ads getAds() {
		return sAds;
	}

	public static class Ads {

		/** Logs the request and shows nothing, so reports false. */
		public boolean showInterstitial(Context context) {
			Log.i("AppBrain", "showInterstitial");
			return false;
		}
	}
}
