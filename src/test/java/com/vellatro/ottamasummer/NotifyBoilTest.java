/*
 * A Robolectric test of OEgg's boil-egg alarms. addNotifyBoil schedules an RTC_WAKEUP alarm for a
 * date given as year, month, day, hour, minute and second. Firing that alarm makes AlarmReceiver
 * post the notification, and clrNotifyBoil cancels every scheduled alarm.
 */
package com.vellatro.ottamasummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** Boil-egg alarms post a notification through AlarmReceiver; ids cycle through ten. */
public class NotifyBoilTest extends OEggTestBase {
	@Test
	public void alarmPostsNotificationAndIdsCycle() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The array holds year, 1-based month, day, hour, minute and second, as the Calendar.MONTH
		// + 1 check shows. {2027, 3, 4, 5, 6, 7} fires at 2027-3-4 5:6:7 local time.
		OEgg.addNotifyBoil(new int[] {2027, 3, 4, 5, 6, 7}, "boiled");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals("2027-3-4 5:6:7", at.get(Calendar.YEAR) + "-" + (at.get(Calendar.MONTH) + 1) + "-"
				+ at.get(Calendar.DAY_OF_MONTH) + " " + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE)
				+ ":" + at.get(Calendar.SECOND));
		// After the first alarm, the next id saved in PreferencesData under AlarmId is 1. This
		// alarm therefore used id 0, which is the notification id read below.
		assertEquals(1, activity.getSharedPreferences("PreferencesData", 0).getInt("AlarmId", -1));

		// Sending the alarm's PendingIntent delivers the broadcast, and idle runs AlarmReceiver on
		// the main looper.
		alarm.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(nm).getNotification(0);
		assertEquals("boiled", posted.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(OEgg.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// A non-null large icon shows that the icon URI passed by addNotifyBoil could be decoded.
		assertTrue(posted.getLargeIcon() != null);

		// Ten more alarms on top of the first leave ten scheduled and AlarmId back at 1. Ids run 1
		// to 9 and then wrap to 0, so the eleventh alarm reuses id 0 and replaces the first.
		for (int i = 0; i < 10; i++) {
			OEgg.addNotifyBoil(new int[] {2027, 3, 4, 5, 6, i}, "boiled " + i);
		}
		assertEquals(10, alarms.getScheduledAlarms().size());
		assertEquals(1, activity.getSharedPreferences("PreferencesData", 0).getInt("AlarmId", -1));
		OEgg.clrNotifyBoil();
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
