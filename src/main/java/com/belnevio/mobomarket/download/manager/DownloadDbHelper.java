/*
 * Opens the download database file at schema version 16. It creates the download_info table on
 * first use and, when the version changes, adds columns that older layouts lack.
 */
package com.belnevio.mobomarket.download.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnevio.mobomarket.download.helper.StorageInfo;

public class DownloadDbHelper extends SQLiteOpenHelper {

	public DownloadDbHelper() {
		super(StorageInfo.getContext(), "DOWNLOADDATA.db", null,
				16);
	}

	private void createTables(SQLiteDatabase db) {
		DownloadInfoDao.createDownloadTable(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade only creates the table when it is absent; existing rows and columns are left
		// as they are.
		createTables(db);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// The upgrade acts only when the target is 16; onCreate runs first and uses CREATE TABLE
		// IF NOT EXISTS, so it leaves an existing table unchanged before the columns are added.
		if (newVersion == 16) {
			onCreate(db);
			DownloadInfoDao.upgradeTables(newVersion, oldVersion, db);
		}

	}

}
