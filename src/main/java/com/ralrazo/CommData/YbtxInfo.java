/*
 * Holds day and night text for one date, set directly or from JSON keys "daytx", "nighttx" and
 * "sysdate"; isToday prefix-matches the stored sysdate against CalendarUtils.getTodayString.
 */
package com.ralrazo.CommData;

import android.text.TextUtils;

import com.nd.calendar.almanac2.CalendarUtils;

import org.json.JSONObject;

public class YbtxInfo {
	private String mDayInfo;
	private String mNightInfo;
	private String mSysDate;
	public String getDayInfo() {
		return mDayInfo;
	}
	public String getNightInfo() {
		return mNightInfo;
	}
	/**是否是今天的数据*/
	public boolean isToday() {
		// A null or empty sysdate counts as not today.
		String day = CalendarUtils.getTodayString();
		if (!TextUtils.isEmpty(mSysDate)) {
			return mSysDate.startsWith(day);
		}
		return false;
	}
	public void setDayInfo(String mDayInfo) {
		this.mDayInfo = mDayInfo;
	}
	/**
	 * Fields are assigned in order, so a missing later key returns false after earlier fields have
	 * already changed.
	 */
	public boolean setJsonString(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mDayInfo = jsonObject.getString("daytx");
			mNightInfo = jsonObject.getString("nighttx");
			mSysDate = jsonObject.getString("sysdate");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	public void setNightInfo(String mNightInfo) {
		this.mNightInfo = mNightInfo;
	}
	public void setSysDate(String sysdate) {
		this.mSysDate = sysdate;
	}
	
}
