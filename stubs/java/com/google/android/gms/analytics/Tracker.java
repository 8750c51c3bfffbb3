// Stand-in for Google Analytics' Tracker: writes each hit to the log, no server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String mTrackingId;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
		Log.i("Analytics", mTrackingId + " " + hit);
	}
}
