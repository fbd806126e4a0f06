/*
 * Holds a holiday name and a rest value for one day of the month. The day is given as a number or
 * parsed from a dash-separated date string.
 */
package com.ralrazo.CommData;

public class HolidayInfo {
	private int mDay;
	private String mDate;
	private String mHoliday;
	private int mRest;
	
	public HolidayInfo(int day, String holiday, int rest)
	{
		mDay = day;
		mHoliday = holiday;
		mRest = rest;
	}
	
	public HolidayInfo(String date, String holiday, int rest)
	{
		mDate = date;
		try{
			// The day is the text after the last dash, with one leading zero dropped, so "a-07"
			// gives 7. A parse failure or a null date sets 0.
			int index = date.lastIndexOf('-');
			String day = date.substring(index + 1);
			if(day.startsWith("0")){
				day = day.substring(1);
			}
			mDay  = Integer.parseInt(day);
		}catch(Exception ex){
			ex.printStackTrace();
			mDay = 0;
		}
		
		mHoliday = holiday;
		mRest = rest;
	}
	
	public String getDate()
	{
		return mDate;
	}
	
	public int getDay()
	{
		return mDay;
	}
	
	public String getHoliday()
	{
		return mHoliday;
	}
	
	public int getRest()
	{
		return mRest;
	}
}
