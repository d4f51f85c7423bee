/*
 * Sends page views, button events and exceptions to Google Analytics through the EasyTracker
 * singleton. Before each hit it points the tracker at the given activity.
 */
package jp.co.beldemex.android.utils;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public class GoogleAnalyticsMng {
	private static final String EVENT_CATEGORY_BUTTON = "ui_action";
	private static final String EVENT_ACTION_BUTTON = "button_press";

	// ページビューを送信
	public void doTrackPageView(String pageName, Activity activity) {
		getTracker(activity).sendView(pageName);
	}

	// ボタンイベントを送信(ボタン名をラベルにする)
	public void doTrackButtonEvent(String buttonName, Activity activity) {
		// Every button hit shares the fixed category and action, with the button name as the label
		// and a null value.
		getTracker(activity).sendEvent(EVENT_CATEGORY_BUTTON, EVENT_ACTION_BUTTON, buttonName, null);
	}

	// 例外を送信
	public void doTrackException(String description, boolean fatal, Activity activity) {
		getTracker(activity).sendException(description, fatal);
	}

	private Tracker getTracker(Activity activity) {
		EasyTracker.getInstance().setContext(activity);
		return EasyTracker.getTracker();
	}
}
