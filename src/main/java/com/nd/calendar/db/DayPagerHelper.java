package com.nd.calendar.db;

import android.database.Cursor;

import com.ralrazo.CommData.LogoInfo;

import java.util.ArrayList;

/**
 * The loading-screen logos (table LogoInfo). Like the backgrounds' store: loadCurrentLogos loads the logos whose
 * time window holds now, saveLogos replaces the stored set, loadAllLogos loads every stored logo.
 */
public class DayPagerHelper implements LogoStore {
	private SqlDatabase database;

	/** Column order fixes the cursor indexes readRow uses. */
	public static boolean createLogoInfoTable(SqlDatabase database) {
		return database.execSql("Create  TABLE LogoInfo(" +
				"[icon] nvarchar DEFAULT NULL," +
				"[act] nvarchar DEFAULT NULL," +
				"[beginTime] integer DEFAULT 0," +
				"[endTime] integer DEFAULT 0," +
				"[lable] nvarchar DEFAULT NULL);");
	}

	@Override
	public void setDatabase(SqlDatabase db) {
		this.database = db;
	}

	@Override
	public boolean loadCurrentLogos(ArrayList<LogoInfo> logos) {
		return load(logos, true);
	}

	@Override
	public boolean saveLogos(ArrayList<LogoInfo> logos) {
		if (database == null || logos == null) {
			return false;
		}
		synchronized (DayPagerHelper.class) {
			database.beginTransaction();
			try {
				boolean ok = database.execSql("delete from LogoInfo");
				for (LogoInfo info : logos) {
					ok &= database.execSqlWithArgs("insert into LogoInfo([icon],[act],[beginTime],[endTime],[lable]) values(?,?,?,?,?)",
							new Object[] { info.icon, info.act, info.beginTime, info.endTime, info.stat.lable });
				}
				if (ok) {
					database.setTransactionSuccessful();
				}
				return ok;
			} finally {
				database.endTransaction();
			}
		}
	}

	@Override
	public boolean loadAllLogos(ArrayList<LogoInfo> logos) {
		return load(logos, false);
	}

	/** Adds the stored logos (only those showing now when current is set); true when the table has rows. */
	private boolean load(ArrayList<LogoInfo> logos, boolean current) {
		if (database == null) {
			return false;
		}
		synchronized (DayPagerHelper.class) {
			Cursor cursor = database.rawQuery("select * from LogoInfo", null);
			if (cursor == null) {
				return false;
			}
			try {
				long now = System.currentTimeMillis() / 1000;
				while (cursor.moveToNext()) {
					LogoInfo info = new LogoInfo();
					info.icon = cursor.getString(0);
					info.act = cursor.getString(1);
					info.beginTime = cursor.getInt(2);
					info.endTime = cursor.getInt(3);
					info.stat.lable = cursor.getString(4);
					if (!current || (info.endTime > now && info.beginTime < now)) {
						logos.add(info);
					}
				}
				return cursor.getCount() > 0;
			} finally {
				cursor.close();
			}
		}
	}
}
