// Stand-in for the Google Analytics Android SDK's Tracker (analytics service, not served by any
// registry): nothing is sent anywhere; each hit is recorded as one log line under the tag GAV2.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private static final String TAG = "GAV2";

	public void sendView(String appScreen) {
		Log.i(TAG, "view: " + appScreen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, "event: " + category + " / " + action + " / " + label + " / " + value);
	}

	public void sendException(String description, boolean fatal) {
		Log.i(TAG, "exception: " + description + " fatal=" + fatal);
	}
}
