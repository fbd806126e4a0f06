/*
 * Stores ads as JSON text with a time in the InmobiAdInfo table, keyed by sId. createInmobiAdTable
 * makes the table, and setDatabase must be called before the other methods, which until then
 * report empty or false.
 */
package com.nd.calendar.db;

import android.database.Cursor;

import com.ralrazo.CommData.InmobiInfo;

import java.util.ArrayList;

/**
 * The loading-screen ads kept from the ad server (table InmobiAdInfo), keyed by id.
 */
public class InmobiStoreImpl implements InmobiStore {
	private SqlDatabase database;

	public static boolean createInmobiAdTable(SqlDatabase database) {
		// sId as primary key is what lets saveInmobi's replace into overwrite the ad with the same
		// id instead of adding a second row.
		return database.execSql("Create  TABLE InmobiAdInfo([sId] nvarchar PRIMARY KEY,[sJson] nvarchar DEFAULT NULL,[time] long DEFAULT 0);");
	}

	@Override
	public void setDatabase(SqlDatabase db) {
		this.database = db;
	}

	@Override
	public boolean isEmpty() {
		if (database == null) {
			return true;
		}
		Cursor cursor = database.rawQuery("select count(*) from InmobiAdInfo", null);
		if (cursor == null) {
			return true;
		}
		try {
			// No row or a count of zero both count as empty.
			return !cursor.moveToFirst() || cursor.getInt(0) == 0;
		} finally {
			cursor.close();
		}
	}

	/** Replaces the stored ads with the list. */
	@Override
	public boolean saveInmobiList(ArrayList<InmobiInfo> inmobis) {
		if (database == null || inmobis == null) {
			return false;
		}
		// The transaction is marked successful only when the delete and every save returned true.
		database.beginTransaction();
		try {
			boolean ok = database.execSql("delete from InmobiAdInfo");
			for (InmobiInfo info : inmobis) {
				// Using &= lets the remaining saves still run after one fails while keeping the
				// failure.
				ok &= saveInmobi(info);
			}
			if (ok) {
				database.setTransactionSuccessful();
			}
			return ok;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public boolean saveInmobi(InmobiInfo info) {
		if (database == null || info == null) {
			return false;
		}
		return database.execSqlWithArgs("replace into InmobiAdInfo([sId],[sJson],[time]) values(?,?,?)",
				new Object[] { info.getId(), info.getJson(), info.getTime() });
	}

	/** Removes the listed ads (by id). */
	@Override
	public boolean removeInmobiList(ArrayList<InmobiInfo> inmobis) {
		if (database == null || inmobis == null) {
			return false;
		}
		boolean ok = true;
		for (InmobiInfo info : inmobis) {
			// Each delete runs on its own, with no transaction; ok turns false once any delete
			// reports failure, but the rest still run.
			ok &= database.execSqlWithArgs("delete from InmobiAdInfo where [sId]=?", new Object[] { info.getId() });
		}
		return ok;
	}
}
