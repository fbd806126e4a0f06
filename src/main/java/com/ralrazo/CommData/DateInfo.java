/*
 * Holds a date and time of day in public fields. Calendar is used to convert to and from
 * java.util.Date, shifting the month by one each way. The class also reads and writes JSON through
 * ICommData and formats text with either String.format or SimpleDateFormat patterns.
 */
package com.ralrazo.CommData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A date and time of day, month 1-based. For a lunar date, isRunYue marks a leap month. The native
 * lunar library (Jni/CalendarJni) builds and reads these fields by name.
 */
public class DateInfo implements ICommData, Serializable {
	private static final long serialVersionUID = 1L;

	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public boolean isRunYue;

	public DateInfo() {
	}

	public DateInfo(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public DateInfo(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		year = c.get(Calendar.YEAR);
		// Calendar months are 0-based, so March comes back as 2 and is stored as 3; toDate
		// subtracts the one again.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		second = c.get(Calendar.SECOND);
	}

	/**
	 * Unlike the Date constructor, which leaves isRunYue false, the copy keeps the leap-month
	 * flag.
	 */
	public DateInfo(DateInfo other) {
		year = other.year;
		month = other.month;
		day = other.day;
		hour = other.hour;
		minute = other.minute;
		second = other.second;
		isRunYue = other.isRunYue;
	}

	/** Text in the given SimpleDateFormat pattern; text that doesn't parse gives today. */
	public DateInfo(String text, String pattern) {
		this(parse(text, pattern));
	}

	private static Date parse(String text, String pattern) {
		try {
			// Locale.US makes digits and month names parse the same whatever the device language
			// is.
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return new Date();
		} catch (NullPointerException e) {
			// A null text or pattern also ends as the current time rather than an exception.
			return new Date();
		}
	}

	public int getYear() { return year; }
	public void setYear(int year) { this.year = year; }
	public int getMonth() { return month; }
	public void setMonth(int month) { this.month = month; }
	public int getDay() { return day; }
	public void setDay(int day) { this.day = day; }
	public int getHour() { return hour; }
	public void setHour(int hour) { this.hour = hour; }
	public int getMinute() { return minute; }
	public void setMinute(int minute) { this.minute = minute; }
	public int getSecond() { return second; }
	public void setSecond(int second) { this.second = second; }
	public boolean getIsRunYue() { return isRunYue; }

	public Date toDate() {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the milliseconds, so equal fields always give the same Date. Calendar
		// stays lenient, so month 1 day 32 becomes the first of February.
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTime();
	}

	/**
	 * This date formatted. The app's callers pass String.format patterns that take year, month, day,
	 * hour, minute and second in that order ("%04d-%02d-%02d"); a pattern without '%' is read as a
	 * SimpleDateFormat pattern ("yyyy-MM-dd").
	 */
	public String getDateTime(String pattern) {
		// Arguments the pattern does not use are ignored, so a date-only pattern gives, for month
		// 3 and day 7, "...-03-07".
		if (pattern.indexOf('%') >= 0) {
			return String.format(Locale.US, pattern, year, month, day, hour, minute, second);
		}
		return new SimpleDateFormat(pattern, Locale.US).format(toDate());
	}

	public boolean isToday() {
		Calendar c = Calendar.getInstance();
		// Compares only the number fields, so a lunar date is compared as if it were Gregorian.
		return year == c.get(Calendar.YEAR) && month == c.get(Calendar.MONTH) + 1
				&& day == c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public int GetType() {
		return 0;
	}

	@Override
	public boolean SetJsonString(String jsonAll) {
		try {
			JSONObject j = new JSONObject(jsonAll);
			// year, month and day are required; a missing one throws and gives false, but fields
			// already assigned stay changed, e.g. year when month is missing.
			year = j.getInt("year");
			month = j.getInt("month");
			day = j.getInt("day");
			// Optional fields default to 0 and false when absent.
			hour = j.optInt("hour");
			minute = j.optInt("minute");
			second = j.optInt("second");
			isRunYue = j.optBoolean("isRunYue");
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	public JSONObject ToJsonObject() {
		JSONObject j = new JSONObject();
		try {
			j.put("year", year).put("month", month).put("day", day).put("hour", hour)
					.put("minute", minute).put("second", second).put("isRunYue", isRunYue);
		} catch (JSONException e) {
			return null;
		}
		return j;
	}

	@Override
	public String toString() {
		// Always 24-hour and zero-padded, and it leaves out isRunYue.
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
	}
}
