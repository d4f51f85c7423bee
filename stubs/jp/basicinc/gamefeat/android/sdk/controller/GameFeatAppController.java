// Stand-in for GameFeat's GameFeatAppController (ad service, not served by any registry).
// The popups are a plain dialog with no ad: it reports onViewSuccess when shown, and has a finish
// button (onClickFinished) and a close button (onClickClosed). The offer wall opens nothing.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import jp.basicinc.gamefeat.android.sdk.view.listener.GameFeatPopupListener;

public class GameFeatAppController {
	private static final String TAG = "GameFeatAppController";

	public void activateGF(Activity activity, boolean a, boolean b, boolean c) {
		Log.d(TAG, "activateGF");
	}

	public void setPopupProbability(int probability) {
	}

	public void show(Context context) {
		Log.d(TAG, "show");
	}

	public void showPopupAdDialog(Activity activity, GameFeatPopupListener listener) {
		showDialog(activity, listener);
	}

	public void showExitPopupAdDialog(Activity activity, GameFeatPopupListener listener) {
		showDialog(activity, listener);
	}

	private void showDialog(Activity activity, final GameFeatPopupListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
			.setMessage("GameFeat")
			.setPositiveButton("終了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					listener.onClickFinished();
				}
			})
			.setNegativeButton("閉じる", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					listener.onClickClosed();
				}
			})
			.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				listener.onViewSuccess();
			}
		});
		dialog.show();
	}
}
