/*
 * Brings an existing SQLite table up to the current column set. It checks the stored schema text
 * for each column and runs ALTER TABLE ADD COLUMN only for columns it does not find, so a second
 * run adds nothing.
 */
package com.belnevio.mobomarket.download.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class ColumnMigrator {
	/**
	 * Each column is checked and added on its own; the defaults (-1 for the two times and
	 * down_state, 0 for error_count) fill rows that existed before the column was added.
	 */
	static void addMissingColumns(String tableName, SQLiteDatabase database) {

		if (!columnExists(database, tableName, "create_time")) {
			database.execSQL("ALTER TABLE " + tableName
					+ " ADD COLUMN [create_time] INT64 DEFAULT (-1);");
		}

		if (!columnExists(database, tableName, "finish_time")) {
			database.execSQL("ALTER TABLE " + tableName
					+ "  ADD COLUMN [finish_time] INT64 DEFAULT (-1);");
		}

		if (!columnExists(database, tableName, "down_state")) {
			database.execSQL("ALTER TABLE " + tableName
					+ "  ADD COLUMN [down_state] INT DEFAULT (-1);");
		}
		if (!columnExists(database, tableName, "suffix")) {
			database.execSQL("ALTER TABLE " + tableName
					+ "  ADD COLUMN [suffix] TEXT;");
		}
		if (!columnExists(database, tableName, "error_count")) {
			database.execSQL("ALTER TABLE " + tableName
					+ "  ADD COLUMN [error_count] INT DEFAULT (0);;");
			
		}

	}

	/**
	 * Finds the column by matching its name as a substring of the table's CREATE sql in
	 * sqlite_master; for example, "suffix" is found when that sql text contains "suffix". A query
	 * that throws counts as absent, so the caller then tries to add the column.
	 */
	static boolean columnExists(SQLiteDatabase database, String tableName,
			String columnName) {
		boolean result = true;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from sqlite_master where name = ? and sql like ?",
					new String[] { tableName, "%" + columnName + "%" });
			if (null == cursor || !cursor.moveToFirst()) {
				result = false;
			}
		} catch (Exception e) {
			result = false;
			e.getMessage();
		}
		// Runs after both the success and the failure path; result starts as true and turns false
		// only when no row matched or the query threw.
		try {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		} catch (Exception e) {
			e.getMessage();
		}

		return result;
	}
}
