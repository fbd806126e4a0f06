package com.ralrazo.Widget.calendar;

/**
 * The month (first, 4x4) and week (second, 4x2) calendar widgets: the actions their taps send
 * (the task screens and UIMainActivity tell the widget and the tapped part apart by them) and the
 * background alpha shared by both (-1 until read from the "widget_alpha" prefs).
 */
public class CalWidgetProvider {
	public static final String CLICK_TAG = "#calendar_widget_month";
	public static final String CLICK_TAG_MIDDAY = "#calendar_widget_week";
	public static final String TASK_LIST_ACTION = "com.ralrazo.calendar.widget.TASK_LIST";
	public static final String SET_TASK_ACTION = "com.ralrazo.calendar.widget.SET_TASK";
	public static final String INFIX = ".today";
	public static final String SUFFIX_FIRST = ".month";
	public static final String SUFFIX_SECOND = ".week";

	public static int calendarAlpha = -1;
}
