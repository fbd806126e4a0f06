package com.nd.calendar.db;

import com.ralrazo.CommData.AlarmInfo;

import java.util.List;

/**
 * 闹钟管理
 * 
 */
public interface AlarmStore {
	/**
	 * Saves alarms singly and loads them as a list; update and delete take the full AlarmInfo.
	 */
	void setDatabase(SqlDatabase db);
	boolean saveAlarm(AlarmInfo alarm);
	boolean loadAlarms(List<AlarmInfo> alarms);
	boolean updateAlarm(AlarmInfo info);
	boolean deleteAlarm(AlarmInfo info);
}
