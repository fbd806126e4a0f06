/*
 * Keeps a single wake-up alarm that starts TimeService with action_type 80 at the next
 * notification time. refreshAlarm always cancels the old alarm first. When the weather_notify
 * setting (default true) is on, it then sets a new one. refreshAlarmAsync does the same on a new
 * thread. The lazily created shared instance holds no other state.
 */
package com.ralrazo.Control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralrazo.Widget.TimeService;
import com.ralrazo.Widget.WidgetHelper;

import java.util.Calendar;

public class WeatherAlarmScheduler {
	private static WeatherAlarmScheduler instance= null;

	public static WeatherAlarmScheduler getInstance() {
		if (instance == null) {
			instance = new WeatherAlarmScheduler();
		}
		return instance;
	}

	private void cancelAlarm(Context context) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  
	    // Cancel matches on request code 5680 and the intent's target, not on its extras. An
	    // intent built with time 0 therefore still cancels the alarm that was set with a real
	    // time.
	    PendingIntent operation = buildAlarmIntent(context, 0);
	    alarmMgr.cancel(operation);
	}

	private SharedPreferences getPrefs(Context context) {
		return WidgetHelper.getWidgetPrefs(context, "calendarSet");
	}

	private void scheduleAlarm(Context context, long time,
			PendingIntent operation) {
		// A time that is not in the future is ignored.
		if (operation != null && time > System.currentTimeMillis()) {
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, time, operation);
		}
	}

	private PendingIntent buildAlarmIntent(Context context, long time) {
		Intent i = new Intent(context, TimeService.class);
		i.putExtra("action_type", 80);
		if (time > 0) {
			i.putExtra("alarm_time", time);
		}
		// FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 5680 and overwrites its
		// extras with the new alarm_time.
		PendingIntent operation = PendingIntent.getService(context, 5680, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return operation;
	}

	// Next notification time: 7:30 today before 7:30, 19:30 during the day, else 7:30 tomorrow
	private long getNextAarmTime() {
		System.out.println("getNextAarmTime");
		// Seconds are set to 5 and milliseconds are kept. For example, 06:10 gives 07:30:05 today,
		// 12:00 gives 19:30:05 today, and 21:00 gives 07:30:05 tomorrow.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		cal.set(Calendar.SECOND, 5);
		if ((hour < 7 || (hour == 7 && min < 30))
				|| (hour > 19 || (hour == 19 && min >= 30))) {
			// Inside this branch, being at or past 7:30 can only mean 19:30 or later, so the alarm
			// moves to the next morning.
			if (hour > 7 || (hour == 7 && min >= 30)) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.HOUR_OF_DAY, 7);
				cal.set(Calendar.MINUTE, 30);
			} else {
				cal.set(Calendar.HOUR_OF_DAY, 7);
				cal.set(Calendar.MINUTE, 30);
			}
		} else {
			cal.set(Calendar.HOUR_OF_DAY, 19);
			cal.set(Calendar.MINUTE, 30);
		}

		return cal.getTimeInMillis();
	}

	final void refreshAlarm(Context context) {

		try {
			// Cancelling first means that turning the setting off removes any pending alarm.
			cancelAlarm(context);
			SharedPreferences sp = getPrefs(context);
			boolean isOpen = sp.getBoolean("weather_notify", true);
			if (isOpen) {
				long time = getNextAarmTime();
				PendingIntent operation = buildAlarmIntent(context, time);
				scheduleAlarm(context, time, operation);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void refreshAlarmAsync(Context context) {
		new Thread(new AlarmScheduleTask(this, context)).start();
	}
}
