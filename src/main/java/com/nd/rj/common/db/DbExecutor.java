/*
 * Contract for database helpers. DbOpenHelper forwards open and upgrade callbacks here, and the
 * int operations return 0 on success or an error string resource id.
 */
package com.nd.rj.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * 数据库操作接口
 *
 */
public interface DbExecutor {

	
	void onOpen(SQLiteDatabase db);
	
	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	
	int getVersion(Context context, String dbName);

	int execSql(String sqlcmd);

	int execSql(String sqlcmd, Object[] bindArgs);

	int insert(String table, ContentValues values);

	int update(String table, ContentValues values, String whereClause, String[] whereArgs);
	
	Cursor query(String sql);
}
