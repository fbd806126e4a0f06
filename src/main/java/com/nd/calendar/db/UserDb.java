package com.nd.calendar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The user's own database, User.db in the app's database folder: cities and their weather, ads, alarms,
 * holidays, fortune data. Opening it attaches the shared data manager (HolidayStoreFactory), which creates
 * and upgrades the tables. CalendarProvider opens the same file through its SQLiteOpenHelper (version 66).
 */
public class UserDb extends SqliteDbConnection {

	public UserDb(Context context) {
		super(context);
	}

	/**
	 * Opens (or creates) the database file; version is the schema version the caller brings it to, which
	 * is recorded so that CalendarProvider's helper does not run its upgrade again on this file.
	 */
	@Override
	public synchronized boolean insertRow(String strdatabase, String strSQL, String args, int version) {
		if (!super.insertRow(strdatabase, strSQL, args, version)) {
			return false;
		}
		// The shared data manager brings the tables to the current schema, so every store handed
		// this database finds its tables, whichever screen opens first.
		HolidayStoreFactory.getInstance(context, this);
		SQLiteDatabase db = (SQLiteDatabase) getNativeDatabase();
		if (db.getVersion() < version) {
			db.setVersion(version);
		}
		return true;
	}
}
