/*
 * Does JieQiReminder's alarm scheduling off the calling thread, started by scheduleInBackground.
 */
package com.ralrazo.Control;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.Widget.WidgetHelper;
import com.nd.calendar.almanac2.CalendarUtil;

class ReminderRunnable implements Runnable {
	private final Context context;
	final JieQiReminder owner;

	ReminderRunnable(JieQiReminder jieQiReminder, Context context) {
		this.owner = jieQiReminder;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// Cancelling first means no earlier alarm stays pending when the preference is off, no
			// term is found or no text is built.
			owner.cancelAlarm(context);
			SharedPreferences prefs = WidgetHelper.getWidgetPrefs(context, "calendarSet");
			// The jieqi_notify switch in the calendarSet preferences defaults to on.
			boolean needNotify = prefs.getBoolean("jieqi_notify", true);
			if (needNotify) {
				DateInfo dateInfo = CalendarUtil.getToday();
				TermTime termTime = owner.findNextSolarTerm(dateInfo);
				if (termTime != null) {
					NotifyInfo notifyInfo = owner.buildNotifyInfo(context, termTime);
					if (notifyInfo != null && !TextUtils.isEmpty(notifyInfo.text)) {
						PendingIntent alarmIntent = owner.buildAlarmIntent(context, notifyInfo);
						owner.scheduleAlarm(context, notifyInfo.triggerTime, alarmIntent);
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
