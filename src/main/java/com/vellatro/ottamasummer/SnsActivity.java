/*
 * Hands a text post, with an optional JPEG picture, to an installed SNS app through ACTION_SEND
 * and reports the outcome as its activity result. onCreate picks the target package with
 * findSnsPackage and starts the send for result. onActivityResult maps the app's answer to
 * RESULT_POSTED or RESULT_NOT_POSTED. finishPost sets the result and closes the activity, both
 * when posting fails early and when the SNS app returns.
 */
package com.vellatro.ottamasummer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class SnsActivity extends Activity {
	public static final String TAG = "SnsActivity";

	// OEggへ返す投稿結果
	public static final int RESULT_POSTED = 0;
	public static final int RESULT_NOT_POSTED = 1;

	private static final int REQUEST_CODE_SEND = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Any action other than OEgg.SNS_TW_TWEET or OEgg.SNS_FB_WALL makes findSnsPackage return
		// null, so the activity finishes with OEgg.POST_ERROR.
		int action = intent.getIntExtra("INTENT_SNS_ACTION", 0);
		String text = intent.getStringExtra("INTENT_SNS_TEXT");
		String pictureUri = intent.getStringExtra("INTENT_SNS_PICTURE_URI");
		Log.v(TAG, "onCreate action=" + action + " picture=" + intent.getStringExtra("INTENT_SNS_PICTURE_PASS"));

		String packageName = findSnsPackage(action);
		if(packageName == null) {
			finishPost(OEgg.POST_ERROR);
			return;
		}

		// 投稿をSNSアプリに渡す
		Intent send = new Intent(Intent.ACTION_SEND);
		// setPackage limits the send to the one app found. If that app has no matching activity,
		// startActivityForResult throws ActivityNotFoundException, which is handled below.
		send.setPackage(packageName);
		send.putExtra(Intent.EXTRA_TEXT, text);
		if(pictureUri != null) {
			send.setType("image/jpeg");
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(pictureUri));
		} else {
			send.setType("text/plain");
		}
		try {
			startActivityForResult(send, REQUEST_CODE_SEND);
		} catch(ActivityNotFoundException e) {
			Log.e(TAG, e.toString());
			finishPost(OEgg.POST_ERROR);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_SEND) {
			// Only RESULT_OK counts as posted. A cancel inside the SNS app, or any other code,
			// reports RESULT_NOT_POSTED.
			finishPost(resultCode == RESULT_OK ? RESULT_POSTED : RESULT_NOT_POSTED);
		}
	}

	// OEgg.checkApplicationと同じアプリを探す
	private String findSnsPackage(int action) {
		switch(action) {
		case OEgg.SNS_TW_TWEET:
			for(String s : OEgg.TWEET_APPLICATION) {
				if(OEgg.isIntentActivity(this, s)) {
					return s;
				}
			}
			break;
		case OEgg.SNS_FB_WALL:
			if(OEgg.isIntentActivity(this, OEgg.FACEBOOK_PACKAGE_NAME)) {
				return OEgg.FACEBOOK_PACKAGE_NAME;
			}
			break;
		}
		return null;
	}

	private void finishPost(int result) {
		Log.d(TAG, "finishPost result=" + result);
		setResult(result);
		finish();
	}
}
