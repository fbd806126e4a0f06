/*
 * Opens the SQLite database through SQLiteOpenHelper and leaves onCreate empty, handing table
 * creation and version upgrades to static CalendarProvider methods.
 */
package com.nd.calendar.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CalendarDatabaseHelper extends SQLiteOpenHelper {

	CalendarDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Runs on every open, not only when the file is first created, so createTable is called
		// each time the helper opens the database.
		CalendarProvider.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		CalendarProvider.upgradeDatabase(db, oldVersion);
	}

}
