package com.ralrazo.Widget.calendar;

import com.ralrazo.CommData.CalDateInfo;
import com.ralrazo.CommData.DateInfo;
import com.nd.calendar.almanac.HolidayManager;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;

/**
 * The week calendar widget's shared state as WeekCalWidgetUpdater reads it: the day shown and the
 * days it can page through, seven weeks from the start of that day's week.
 */
public class WeekCalWidgetService {
	public static DateInfo currentDate = null;
	public static CalDateInfo[] dateInfos = null;

	/** Shows di: the grid becomes di's week (starting Monday, or Sunday) and the six weeks after it. */
	public static void initDateInfos(DateInfo di) {
		if (di == null) {
			return;
		}
		currentDate = new DateInfo(di);
		int weekday = CalendarUtil.getDayOfWeek(di); // 0 is Sunday
		int back = MonthCalWidgetService.sundayFirst ? weekday : (weekday + 6) % 7;
		DateInfo day = CalendarUtils.addDays(-back, new DateInfo(di));
		CalDateInfo[] days = new CalDateInfo[49];
		for (int i = 0; i < days.length; i++) {
			days[i] = new CalDateInfo();
			days[i].year = day.year;
			days[i].month = day.month;
			days[i].day = day.day;
			CalendarUtils.addDays(1, day);
		}
		dateInfos = days;
	}

	/** Loads the holidays of the months the week touches into WeekCalWidgetUpdater.holidays (by "yyyy-MM-dd"). */
	public static void applyHolidays(HolidayManager manager, CalDateInfo[] week) {
		if (manager == null || week == null || week[0] == null || week[week.length - 1] == null
				|| WeekCalWidgetUpdater.holidays == null) {
			return;
		}
		CalDateInfo first = week[0];
		CalDateInfo last = week[week.length - 1];
		manager.loadHolidayMap(first.year, first.month, last.year, last.month, WeekCalWidgetUpdater.holidays);
	}
}
