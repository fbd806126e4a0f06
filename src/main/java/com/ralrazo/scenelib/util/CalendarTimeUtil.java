package com.ralrazo.scenelib.util;

import java.util.Calendar;

/** Times of day as calendars. */
public class CalendarTimeUtil {

	/** Today at hour:minute, seconds and milliseconds zero. */
	public static Calendar timeOf(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
