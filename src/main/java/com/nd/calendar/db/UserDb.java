package com.nd.calendar.db;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.calendar.provider.CalendarProvider;
import com.nd.calendar.provider.WeatherInfoContract;

/**
 * The user's own database, User.db in the app's database folder: cities and their weather, ads, alarms,
 * holidays, fortune data. Opening it attaches the shared data manager (HolidayStoreFactory), which creates
 * and upgrades the tables. It works on CalendarProvider's own database object (its SQLiteOpenHelper, version 66):
 * one object per file, so a write here and one through the provider wait for each other instead of failing
 * with "database is locked".
 */
public class UserDb extends SqliteDbConnection {

	public UserDb(Context context) {
		super(context);
	}

	@Override
	protected SQLiteDatabase openDatabase(String path) {
		ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(WeatherInfoContract.currentUri);
		try {
			return ((CalendarProvider) client.getLocalContentProvider()).getDatabase();
		} finally {
			client.release();
		}
	}

	/**
	 * Opens (or creates) the database file; version is the schema version the caller brings it to, which
	 * is recorded as the file's version.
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
