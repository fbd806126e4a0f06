package com.ralrazo.Widget.calendar;

/**
 * The second line of a calendar widget day cell (festival, solar term or lunar day) and the
 * colour it is drawn in. Built by CalendarWidgetModel.getFestivalLabel and
 * WeekCalWidgetUpdater.getDayLabel.
 */
public class DayLabel {
	public String text;
	public int color;
}
