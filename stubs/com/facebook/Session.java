// Stand-in for the Facebook SDK's Session (sign-in service, not served by any registry).
// No network: opening a session for read opens it. Like the SDK's token cache, an opened session
// is remembered in the app's preferences, so a new Session finds it as CREATED_TOKEN_LOADED until
// it is closed and its token cleared.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Session {
	private static final String PREF_FILE_NAME = "com.facebook.Session";
	private static final String PREF_TAG_TOKEN = "TokenLoaded";

	private static Session sActiveSession;

	private final SharedPreferences mTokenCache;
	private SessionState mState;

	public static class OpenRequest {
		public OpenRequest(Activity activity) {
		}
	}

	public Session(Context context) {
		mTokenCache = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		mState = mTokenCache.getBoolean(PREF_TAG_TOKEN, false) ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}

	public SessionState getState() {
		return mState;
	}

	public boolean isOpened() {
		return mState == SessionState.OPENED;
	}

	public void openForRead(OpenRequest openRequest) {
		mState = SessionState.OPENED;
		mTokenCache.edit().putBoolean(PREF_TAG_TOKEN, true).commit();
	}

	public void closeAndClearTokenInformation() {
		mState = SessionState.CLOSED;
		mTokenCache.edit().remove(PREF_TAG_TOKEN).commit();
	}
}
