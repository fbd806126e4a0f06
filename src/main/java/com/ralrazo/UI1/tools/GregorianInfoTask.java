/*
 * Runnable that records a picked date on the conversion activity and builds a solar text and a
 * lunar text from the activity's solarDate and lunarDate. It then posts a GregorianResultPoster to
 * the activity's container, which writes the two texts into calendarView in the order viewMode
 * asks for.
 */
package com.ralrazo.UI1.tools;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.LunarInfo;
import com.nd.calendar.almanac2.CalendarUtil;

class GregorianInfoTask implements Runnable {
	GregorianInfoTask(UIGregorianLunarSwitchAty aty, int position, DateInfo dateinfo) {
		activity = aty;
		this.position = position;
		date = dateinfo;
	}

	@Override
	public void run() {
		// updateDate runs first so solarDate and lunarDate already hold the new pick when they are
		// read below.
		activity.updateDate(position, date);
		StringBuilder stringbuilder = new StringBuilder();
		StringBuilder stringbuilder1 = new StringBuilder();
		// only dates between 1900 and 2099 can be converted
		if(activity.solarDate.getYear() <= 2099 && activity.solarDate.getYear() >= 1900) {
			// The lunar info is fetched once the solar year passes the range check, but its month
			// and day names are used only if the lunar year is also in range.
			LunarInfo lunarinfo = activity.datePicker.getLunarInfo(activity.lunarDate);
			if(activity.lunarDate.getYear() <= 2099 && activity.lunarDate.getYear() >= 1900) {
				// Solar text: a fixed prefix, the year, month and day, each followed by a fixed
				// suffix and some by a newline, then the long week name.
				stringbuilder.append("\u516C\u5143").append(activity.solarDate.getYear()).append("\u5E74\n").append(activity.solarDate.getMonth()).append("\u6708").append(activity.solarDate.getDay()).append("\u65E5\n").append(CalendarUtil.getWeekNameLong(activity.solarDate));
				stringbuilder1.append("\u519C\u5386");
				stringbuilder1.append(activity.lunarDate.getYear()).append("\u5E74\n");
				stringbuilder1.append(lunarinfo.getMonthname());
				stringbuilder1.append(lunarinfo.getDayname());
			}
		}
		// If either year is out of range both builders stay empty, so setData gets empty strings.
		// The result is posted with a 150 ms delay rather than applied inside run.
		activity.container.postDelayed(new GregorianResultPoster(this, stringbuilder, stringbuilder1), 150L);
	}

	final UIGregorianLunarSwitchAty activity;
	private final int position;
	private final DateInfo date;
}
