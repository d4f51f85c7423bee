/*
 * Turns an alarm broadcast into a status-bar notification. onReceive ignores any intent whose
 * action is not ACTION_ALARM. It reads the id, text and icon URI extras and builds an
 * auto-cancelling notification that opens OEgg when tapped. loadIcon decodes the large icon from
 * the URI through the content resolver.
 */
package com.vellatro.ottamasummer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AlarmReceiver extends BroadcastReceiver {
	public static final String TAG = "AlarmReceiver";

	// OEgg.addNotifyBoilが設定したアラームで通知を出す
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!"ACTION_ALARM".equals(intent.getAction())) {
			return;
		}
		// The id is both the PendingIntent request code and the notification id. A later alarm
		// with the same id therefore replaces the earlier notification, and FLAG_UPDATE_CURRENT
		// updates its tap intent, instead of adding a new one. A missing extra gives id 0.
		int id = intent.getIntExtra("INTENT_ID", 0);
		String text = intent.getStringExtra("INTENT_TEXT");

		// タップでOEggを開く
		Intent open = new Intent(context, OEgg.class);
		// NEW_TASK is required because the activity is started from a receiver's context, which
		// has no task of its own.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context)
			.setSmallIcon(R.drawable.icon)
			.setLargeIcon(loadIcon(context, intent.getStringExtra("INTENT_URI")))
			.setTicker(text)
			.setContentTitle(context.getString(R.string.app_name))
			.setContentText(text)
			.setContentIntent(contentIntent)
			.setAutoCancel(true);

		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, builder.build());
	}

	/**
	 * Logs and returns null when the stream cannot be opened or read. setLargeIcon then receives
	 * null, and the notification shows no large icon.
	 */
	private static Bitmap loadIcon(Context context, String uri) {
		try {
			InputStream is = context.getContentResolver().openInputStream(Uri.parse(uri));
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch(IOException e) {
			Log.e(TAG, e.toString());
			return null;
		}
	}
}
