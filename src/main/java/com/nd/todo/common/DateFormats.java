/*
 * Shared date pattern strings, from a full timestamp with seconds down to year, year-month and
 * bare month number.
 */
package com.nd.todo.common;

public final class DateFormats {
	public static String datetimeFormat = "yyyy-MM-dd HH:mm:ss";
	public static String minuteFormat = "yyyy-MM-dd HH:mm";
	public static String dateFormat = "yyyy-MM-dd";
	public static String yearFormat = "yyyy";
	public static String monthFormat = "yyyy-MM";
	public static String monthNumberFormat = "M";	
}
