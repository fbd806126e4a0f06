/*
 * Keeps alarms in the AlarmInfo table through the database given to setDatabase, which must come
 * first: until then every method returns false. Each method maps the same seven columns to and
 * from an AlarmInfo object. saveAlarm does not write IdAlarmInfo, so an alarm carries its id only
 * once loadAlarms has read it back, and updateAlarm and deleteAlarm find their row by that id.
 */
package com.nd.calendar.db;

import android.database.Cursor;

import com.ralrazo.CommData.AlarmInfo;

import java.util.List;

/**
 * The alarm rows (table AlarmInfo, created by HolidayStoreFactory). loadAlarms fills the list with the stored
 * alarms, in the order they were added.
 */
public class AlarmStoreImpl implements AlarmStore {
	private SqlDatabase database;

	@Override
	public void setDatabase(SqlDatabase db) {
		this.database = db;
	}

	@Override
	public boolean saveAlarm(AlarmInfo alarm) {
		if (database == null || alarm == null) {
			return false;
		}
		// The arguments follow the order of the column list; IdAlarmInfo is left out, so the
		// passed object's id stays as it was.
		return database.execSqlWithArgs("insert into AlarmInfo([hour_time],[min_time],[is_vibrate],[is_fivemodel],[now_date],[week],[is_working]) values(?,?,?,?,?,?,?)",
				new Object[] { alarm.getHourTime(), alarm.getMinTime(), alarm.getIsVibrate(), alarm.getIsFiveModel(),
						alarm.getNowDate(), alarm.getWeek(), alarm.getIsWorking() });
	}

	@Override
	public boolean loadAlarms(List<AlarmInfo> alarms) {
		if (database == null || alarms == null) {
			return false;
		}
		// Ordering by IdAlarmInfo gives the order the class comment promises; rows are appended to
		// whatever the list already holds.
		Cursor cursor = database.rawQuery("select [IdAlarmInfo],[hour_time],[min_time],[is_vibrate],[is_fivemodel],[now_date],[week],[is_working] from AlarmInfo order by [IdAlarmInfo]", null);
		if (cursor == null) {
			return false;
		}
		try {
			// Every column is read as a string, whatever type it was stored with, to fit the
			// AlarmInfo setters.
			while (cursor.moveToNext()) {
				AlarmInfo info = new AlarmInfo();
				info.setIdAlarmInfo(cursor.getString(0));
				info.setHourTime(cursor.getString(1));
				info.setMinTime(cursor.getString(2));
				info.setIsVibrate(cursor.getString(3));
				info.setIsFiveModel(cursor.getString(4));
				info.setNowDate(cursor.getString(5));
				info.setWeek(cursor.getString(6));
				info.setIsWorking(cursor.getString(7));
				alarms.add(info);
			}
			return true;
		} finally {
			// Closing in finally frees the cursor even when a setter or the list throws.
			cursor.close();
		}
	}

	@Override
	public boolean updateAlarm(AlarmInfo info) {
		if (database == null || info == null) {
			return false;
		}
		// The id comes last to match the placeholder of the where clause; an object never loaded
		// from the table has no stored id to match.
		return database.execSqlWithArgs("update AlarmInfo set [hour_time]=?,[min_time]=?,[is_vibrate]=?,[is_fivemodel]=?,[now_date]=?,[week]=?,[is_working]=? where [IdAlarmInfo]=?",
				new Object[] { info.getHourTime(), info.getMinTime(), info.getIsVibrate(), info.getIsFiveModel(),
						info.getNowDate(), info.getWeek(), info.getIsWorking(), info.getIdAlarmInfo() });
	}

	@Override
	public boolean deleteAlarm(AlarmInfo info) {
		if (database == null || info == null) {
			return false;
		}
		return database.execSqlWithArgs("delete from AlarmInfo where [IdAlarmInfo]=?", new Object[] { info.getIdAlarmInfo() });
	}
}
