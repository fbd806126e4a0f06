package com.ralrazo.CommData;

import java.io.Serializable;

/**
 * A lunar date as text: the year's stem and branch, the month and day names and the zodiac animal.
 * The native lunar library (Jni/CalendarJni) fills the fields by name.
 */
public class LunarInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String tiangan;
	public String dizhi;
	public String monthname;
	public String dayname;
	public String shenxiao;
	public boolean isLeepMonth;

	public String getTiangan() { return tiangan; }
	public String getDizhi() { return dizhi; }
	public String getMonthname() { return monthname; }
	public String getDayname() { return dayname; }
	public String getShenxiao() { return shenxiao; }
	public boolean isLeepMonth() { return isLeepMonth; }
}
