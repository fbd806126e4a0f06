package com.ralrazo.Widget.calendar;

/**
 * A cached day cell of the month calendar widget: the label shown under the day number.
 */
public class CalendarCell {
	public DayLabel label;
}
