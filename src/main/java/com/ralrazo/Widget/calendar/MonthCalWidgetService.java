package com.ralrazo.Widget.calendar;

/**
 * The month calendar widget's shared state as CalendarWidgetUpdater reads it.
 */
public class MonthCalWidgetService {
	/**
	 * Whether the widget's weeks start on Sunday (weekend columns 1 and 7) rather than Monday
	 * (columns 6 and 7, as the weekday headers 周一..周日 are written).
	 */
	public static boolean sundayFirst = false;
}
