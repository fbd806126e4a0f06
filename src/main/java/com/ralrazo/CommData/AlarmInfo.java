/*
 * Serializable bean holding one alarm's settings as plain strings: an id, a date, hour and minute,
 * week, and three flag-like values. It does no parsing or validation, so writers and readers must
 * agree on the text format of each field.
 */
package com.ralrazo.CommData;

import java.io.Serializable;

public class AlarmInfo implements Serializable {
	/**
	 * Every field starts null until its setter runs, and each getter returns exactly the stored
	 * string.
	 */
	private String IdAlarmInfo;//闹钟ID
	private String nowDate;
	private String hourTime;
	private String minTime;
	private String week;
	/**
	 * These is-prefixed fields are strings, not booleans, so their true and false encoding is set
	 * by whoever writes them.
	 */
	private String isVibrate;
	private String isFiveModel;
	private String isWorking;	
	public String getHourTime() {
		return hourTime;
	}
	public String getIdAlarmInfo() {
		return IdAlarmInfo;
	}
	public String getIsFiveModel() {
		return isFiveModel;
	}
	public String getIsVibrate() {
		return isVibrate;
	}
	public String getIsWorking() {
		return isWorking;
	}
	public String getMinTime() {
		return minTime;
	}
	public String getNowDate() {
		return nowDate;
	}
	public String getWeek() {
		return week;
	}
	public void setHourTime(String hourTime) {
		this.hourTime = hourTime;
	}
	public void setIdAlarmInfo(String idAlarmInfo) {
		IdAlarmInfo = idAlarmInfo;
	}
	public void setIsFiveModel(String isFiveModel) {
		this.isFiveModel = isFiveModel;
	}
	public void setIsVibrate(String isVibrate) {
		this.isVibrate = isVibrate;
	}
	public void setIsWorking(String isWorking) {
		this.isWorking = isWorking;
	}
	public void setMinTime(String minTime) {
		this.minTime = minTime;
	}
	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	
	
}
