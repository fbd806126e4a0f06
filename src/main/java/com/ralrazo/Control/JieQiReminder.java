/*
 * Keeps one wake-up alarm pending for the next announcement of one of the 24 solar terms, and
 * posts that announcement as a notification. scheduleInBackground runs ReminderRunnable on a new
 * thread, which cancels the old alarm, finds the next term, builds its trigger time and text, and
 * sets an alarm that starts TimeService with both as extras. showNotification reads those extras,
 * posts the notification unless it is stale, and schedules the following term.
 */
package com.ralrazo.Control;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.UI1.UIWelcome;
import com.ralrazo.Widget.TimeService;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.DateTextUtil;

import java.util.Calendar;
import java.util.Date;

public class JieQiReminder {
	/**
	 * An index into this list also selects the matching entries of the two solar_term_radacal
	 * string arrays.
	 */
	private static final String[] solarTermNames = new String[] { 
		"立春", "雨水", "惊蛰", "春分", "清明", "谷雨", 
		"立夏", "小满", "芒种", "夏至", "小暑", "大暑", 
		"立秋", "处暑", "白露", "秋分", "寒露", "霜降",
		"立冬", "小雪", "大雪", "冬至", "小寒", "大寒" 
	};
	private static final int[] solarTermOffsets = new int[24];
	private static JieQiReminder instance = null;
	
	/**
	 * Linear search that returns -1 for a name not in the list.
	 */
	private static int indexOfSolarTerm(String name) {
		for (int i = 0, cnt = solarTermNames.length; i < cnt; ++i) {
			if (solarTermNames[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Request code 5678 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras.
	 * cancelAlarm passes null and still matches the scheduled alarm, because extras are not part
	 * of intent matching.
	 */
	PendingIntent buildAlarmIntent(Context context, NotifyInfo notifyInfo) {
		Intent intent = new Intent(context, TimeService.class);
		intent.putExtra("action_type", 60);
		if (notifyInfo != null) {
			intent.putExtra("notify_info", notifyInfo.text);
			intent.putExtra("alarm_time", notifyInfo.triggerTime);
		}
		return PendingIntent.getService(context, 5678, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
	}
	
	public static JieQiReminder getInstance() {
		if (instance == null) {
			instance = new JieQiReminder();
		}
		return instance;
	}

	/**
	 * Returns null for an unknown term name or on any exception, such as an array shorter than the
	 * index. The text is a title and a body joined by "|", the split that showNotification
	 * expects. The body is the term's text, a full-width comma and its lunar note.
	 */
	NotifyInfo buildNotifyInfo(Context context, TermTime termTime) {
		try {
			StringBuilder textBuilder = new StringBuilder();
			int solarTerm = indexOfSolarTerm(termTime.termName);
			if (solarTerm != -1) {
				Resources res = context.getResources();
				String[] array = res.getStringArray(R.array.solar_term_radacal);
				String text = array[solarTerm];
				array = res.getStringArray(R.array.solar_term_radacal_lunar_note);

				Date solarDate = termTime.termDate;
				Calendar c = Calendar.getInstance();
				long nowTime = System.currentTimeMillis();
				c.setTimeInMillis(nowTime);
				c.get(Calendar.HOUR_OF_DAY);
				c.setTime(solarDate);
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				
				// Seconds are zeroed here, and both branches below overwrite the hour and minute.
				c.set(Calendar.HOUR_OF_DAY, 12);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				// terms before 7:30 are announced at 19:30 the evening before, others at 7:30 the same day
				if (hour < 7 || (hour == 7 && minute < 30)) {
					// For example, a term at 05:10 triggers at 19:30 the previous day, with the
					// title "明 05:10" plus the term name.
					c.add(Calendar.DAY_OF_MONTH, -1);
					c.set(Calendar.HOUR_OF_DAY, 19);
					c.set(Calendar.MINUTE, 30);
					textBuilder.append("明 ");
					textBuilder.append(
							String.format("%02d:%02d", solarDate.getHours(), solarDate.getMinutes())
								).append(termTime.termName);
				}
				else {
					// For example, a term at 14:02 triggers at 07:30 that day, with the title
					// "今14:02" plus the term name.
					c.set(Calendar.HOUR_OF_DAY, 7);
					c.set(Calendar.MINUTE, 30);
					textBuilder.append("今");
					textBuilder.append(
							String.format("%02d:%02d", hour, minute)
								).append(termTime.termName);
				}
				
				textBuilder.append("|").append(text).append("，").append(array[solarTerm]);
				return new NotifyInfo(c.getTimeInMillis(), textBuilder.toString());
			}
		}
		catch (Exception e) {
		}
		return null;
	}

	/**
	 * Walks forward one day at a time, reading each day's term string; the first space-separated
	 * part is the name, and the parts are parsed into the term's date. Returns the first term that
	 * isInAlarmWindow accepts. Returns null when the string has fewer than two parts, when the
	 * date cannot be parsed, or on an exception.
	 */
	TermTime findNextSolarTerm(DateInfo dateInfo) {
		try {
			do {
				String solarTerm = CalendarUtil.getInstance().getSolarTerm(dateInfo);
				String[] arrTerms = solarTerm.split(" ");
				if (arrTerms != null && arrTerms.length > 1) {
					Date date = DateTextUtil.parseDate(dateInfo, arrTerms);
					if (date == null) {
						break;
					}
					if (isInAlarmWindow(date)) {
						return new TermTime(date, arrTerms[0]);
					}
				}
				else {
					break;
				}
				dateInfo = CalendarUtils.addDays(1, dateInfo);
			} while (true);
		}
		catch (Exception e) {
		}
		return null;
	}
	
	final void scheduleAlarm(Context context, long triggerTime, PendingIntent pendingIntent) {
		// Skips trigger times at or before now. Setting the same PendingIntent replaces its
		// earlier alarm, and RTC_WAKEUP wakes the device.
		if (pendingIntent != null && triggerTime > System.currentTimeMillis()) {
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
		}
	}
	
	/**
	 * Requires the term to lie after this moment yesterday, and rejects the two cases below whose
	 * announcement time has passed. For example, at 20:00 a term tomorrow at 06:00 is rejected
	 * because its 19:30 announcement is over, so the search moves on.
	 */
	private boolean isInAlarmWindow(Date date) {
		Calendar c = Calendar.getInstance();
		long currentTime = System.currentTimeMillis();
		c.setTimeInMillis(currentTime);
		int nowHour = c.get(Calendar.HOUR_OF_DAY);
		int nowMin = c.get(Calendar.MINUTE);
		Date today = c.getTime();
		c.add(Calendar.DAY_OF_MONTH, -1);
		Date yesterday = c.getTime();
		long windowTimeBegin = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_MONTH, 2);
		Date tomorrow = c.getTime();
		
		if (date.getTime() > windowTimeBegin) {
			int hour = date.getHours();
			int minute = date.getMinutes();
			if (isSameDay(today, date) && (hour > 7 || (hour == 7 && minute >= 30))) {  // 当日
				if (nowHour > 7 || (nowHour == 7 && nowMin >= 30)) {  // 当日早上
					return false;
				}
			}
			else if (hour < 7 || (hour == 7 && minute < 30)) { // 当日前一天
				// A pre-7:30 term tomorrow is rejected from 19:30 on. Any other pre-7:30 term
				// earlier than this time tomorrow, such as one this morning, is rejected outright.
				if (isSameDay(tomorrow, date) ? (nowHour > 19 || (nowHour == 19 && nowMin >= 30)) : date.before(tomorrow)) {
					return false;
				}
			} 
			return true;
		}
		return false;
	}

	/**
	 * Compares year, month and day in the default time zone, ignoring the time of day.
	 */
	private static boolean isSameDay(Date date1, Date date2) {
		Calendar c = Calendar.getInstance();
		c.setTime(date1);
		int year1 = c.get(Calendar.YEAR);
		int month1 = c.get(Calendar.MONTH);
		int day1 = c.get(Calendar.DAY_OF_MONTH);
		c.setTime(date2);
		int year2 = c.get(Calendar.YEAR);
		int month2 = c.get(Calendar.MONTH);
		int day2 = c.get(Calendar.DAY_OF_MONTH);
		return (year1 == year2 && month1 == month2 && day1 == day2);
	}
	
	final void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(buildAlarmIntent(context, null));
	}
	
	/**
	 * Opens the welcome screen with a fixed action, clearing activities above it; request code
	 * 5679 keeps this PendingIntent apart from the alarm's.
	 */
	private PendingIntent buildActivityIntent(Context context) {
		Intent intent = new Intent(context, UIWelcome.class);
		String action = "show_huli#12";
		intent.setAction(action);
		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
		intent.setFlags(flags);
		return PendingIntent.getActivity(context, 5679, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public void scheduleInBackground(Context context) {
		new Thread(new ReminderRunnable(this, context)).start();
	}
	
	public void showNotification(Context context, Intent intent) {
		if (intent != null) {
			String notifyInfo = intent.getStringExtra("notify_info");
			if (!TextUtils.isEmpty(notifyInfo)) {
				int pos = notifyInfo.indexOf("|");
				if (pos != -1) {
					String title = notifyInfo.substring(0, pos);
					String textInfo = notifyInfo.substring(pos + 1);
					long triggerTime = intent.getLongExtra("alarm_time", 0);
					// Posts only if delivery comes less than an hour after the trigger time. A
					// missing alarm_time reads as 0, which always counts as too old.
					long gap = System.currentTimeMillis() - triggerTime;
					if (gap < 1000 * 60 * 60) {
						int iconId = R.drawable.icon_notification;
						String packageName = context.getApplicationInfo().packageName;
						NotificationManager notificationManager = 
								(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						Notification notification = new Notification(iconId, title, System.currentTimeMillis());
						notification.contentView = new RemoteViews(packageName, R.layout.fortune_reminder_notify_lay);
						notification.contentView.setTextViewText(R.id.notify_title, title);
						notification.contentView.setTextViewText(R.id.notify_text, textInfo);
						// The notification disappears when tapped.
						notification.flags |= Notification.FLAG_AUTO_CANCEL;

						notification.contentIntent = buildActivityIntent(context);
						// The fixed id 3008 keeps a single such notification shown, replacing the
						// previous one.
						notificationManager.cancel(3008);
						notificationManager.notify(3008, notification);
					}
				}
			}
			// Runs for any non-null intent, even when nothing was posted, so the chain of alarms
			// continues.
			scheduleInBackground(context);
		}
	}
}
