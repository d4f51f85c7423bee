// Stand-in for AppBank Fello's KonectNotificationsAPI (ad service, not served by any registry):
// no interstitial is fetched or shown; each call is logged.
package com.unicon_ltd.konect.sdk;

import android.content.Intent;
import android.util.Log;

public class KonectNotificationsAPI {
	private static final String TAG = "KonectNotificationsAPI";

	public static void processIntent(Intent intent) {
		Log.d(TAG, "processIntent " + intent);
	}

	public static void beginInterstitial(Object listener) {
		Log.d(TAG, "beginInterstitial");
	}

	public static void cancelInterstitial() {
		Log.d(TAG, "cancelInterstitial");
	}
}
