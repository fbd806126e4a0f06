/*
 * Maps an entry mode code to analytics events, labelled with the launch type or with text from the
 * caller.
 */
package com.ralrazo.loading;

import android.content.Context;

import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UI1.R;
import com.ralrazo.analytics.CalendarAnalytics;

public class StatReporter {

	/**
	 * Modes 1 to 3 each log one event with the launch type, and mode 1 also logs a second event
	 * labelled with a string resource. Other modes log nothing.
	 */
	public static void reportStatus(Context context, int enterMode) {
		String ptype = CalendarHelper.getLaunchType(context);
		switch (enterMode) {
		case 1:
			CalendarAnalytics.trackEventWithLabel(context, 530003, ptype);
			CalendarAnalytics.trackEventWithLabel(context, 1001, context.getString(R.string.stat_push_open));
			break;
		case 2:
			CalendarAnalytics.trackEventWithLabel(context, 530004, ptype);
			break;
		case 3:
			CalendarAnalytics.trackEventWithLabel(context, 530005, ptype);
			break;
		}
	}
	
	/**
	 * Only modes 2 and 3 log, using the caller's text as the label.
	 */
	public static void reportStatusWithText(Context context, int enterMode, String text) {
		switch (enterMode) {
		case 2:
			CalendarAnalytics.trackEventWithLabel(context,530008, text);
			break;
		case 3:
			CalendarAnalytics.trackEventWithLabel(context, 530006, text);
			break;
		default:
			break;
		}
	}
}
