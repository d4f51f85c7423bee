/*
 * A short-lived activity that opens or closes the Facebook SDK session, as chosen by the
 * OEgg.FACEBOOK_TYPE extra. It always finishes at once with RESULT_OK.
 */
package com.vellatro.ottamasummer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;

public class FacebookActivity extends Activity {
	public static final String TAG = "FacebookActivity";

	// OEgg.FACEBOOK_TYPEの値
	private static final int TYPE_LOGIN = 0;
	private static final int TYPE_LOGOUT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra means login. A type other than 0 or 1 matches no case, so the activity
		// only finishes.
		int type = getIntent().getIntExtra(OEgg.FACEBOOK_TYPE, TYPE_LOGIN);
		Log.v(TAG, "onCreate type=" + type);

		Session session = Session.getActiveSession();
		switch(type) {
		case TYPE_LOGIN:
			// 閉じたセッションは開き直せないので新しく作る
			if(session == null || !session.isOpened()) {
				session = new Session(this);
				Session.setActiveSession(session);
			}
			session.openForRead(new Session.OpenRequest(this));
			break;
		case TYPE_LOGOUT:
			if(session != null) {
				session.closeAndClearTokenInformation();
			}
			break;
		}
		// 結果はOEggがcheckFacebookLogin()で確認する
		setResult(RESULT_OK);
		finish();
	}
}
