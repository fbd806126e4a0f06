/*
 * Base for database helpers that carries out the DbExecutor operations on the SQLiteDatabase in
 * the database field, which a subclass must open before any call. Each write reports an int code:
 * 0 for success, or the nd_exec_sql_error string resource id on failure. It logs the exception
 * instead of throwing it. Queries return a raw Cursor that the caller must close, for example with
 * closeCursor. getVersion defers to the subclass's queryVersion, and onUpgrade does nothing unless
 * overridden.
 */
package com.nd.rj.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.todo.common.R;

/**
 * 
 * 数据库操作类的基类
 *
 */

public abstract class BaseDbHelper implements DbExecutor {

	protected String tag = "BaseDBHelper";
	protected DbOpenHelper dbHelper = null;
	protected SQLiteDatabase database = null;
	protected String dbName = null;
	
	public static void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
			cursor = null;
		}
	}
	
	//将sql中的'替换为''，防止sql语法出错
	public static String escapeSql(String value){
		// Doubles each single quote so the value fits inside a '...' SQL literal, e.g. O'Neil
		// becomes O''Neil. value must be non-null.
		String v = value;
		if(v.indexOf("'") >= 0){
			v = v.replaceAll("'", "''");
		}
		return v;
	}

	@Override
	public int execSql(String sqlcmd) {
		// Only SQLException is caught and turned into the error id; callers test for a non-zero
		// result instead of catching.
		int errorCode = 0;
		try {
			this.database.execSQL(sqlcmd);
		} catch (android.database.SQLException ex) {
			ex.printStackTrace();
			Log.v(tag, ex.getMessage() + " sqlcmd=" + sqlcmd);
			errorCode = R.string.nd_exec_sql_error;
		}
		
		return errorCode;
	}

	@Override
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		// The code stays at the error id unless update returns normally. Updating zero rows still
		// yields 0, because the row count is ignored.
		int errorCode = R.string.nd_exec_sql_error;
		try {
			database.update(table, values, whereClause, whereArgs);
			errorCode = 0;
		} catch (Exception ex) {
			Log.v(tag, ex.getMessage());
			ex.printStackTrace();
		}
		
		return errorCode;
	}

	@Override
	public int execSql(String sql, Object[] args) {
		int errorCode = 0;
		try {
			this.database.execSQL(sql, args);
		} catch (android.database.SQLException ex) {
			ex.printStackTrace();
			Log.v(tag, ex.getMessage() + " sqlcmd=" + sql);
			errorCode = R.string.nd_exec_sql_error;
		}
		
		return errorCode;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		Cursor cursor = null;
		
		try {
			// Returns null when the query throws, so callers must null-check the cursor.
			cursor = this.database.rawQuery(sql, selectionArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.v(tag, ex.getMessage() + " sqlcmd=" + sql);
		}
		
		return cursor;
	}

	public boolean tableExists(SQLiteDatabase db, String tableName) {
		boolean exists = false;
		// Counts sqlite_master entries of type table with this name, and a count above zero means
		// the table exists. It queries the db argument, not the database field.
		String sql = "select count(*) as number from sqlite_master where type='table' and name=?";
		Cursor cursor = db.rawQuery(sql, new String[]{tableName}); 
		try{
			if(cursor != null){
				if(cursor.getCount() > 0){
					cursor.moveToFirst();
					int count = cursor.getInt(0);
					exists = (count > 0);
				}
			}
		}finally{
			BaseDbHelper.closeCursor(cursor);
		}
		
		return exists;
	}
	
	protected abstract int queryVersion(Context context, String dbName);
	
	@Override
	public int getVersion(Context context, String dbName){
		return this.queryVersion(context, dbName);
	}

	@Override
	public int insert(String table, ContentValues values) {
		long iRes = database.insert(table, null, values);
		// SQLite insert returns -1 on failure, which maps to the error id; any other row id gives
		// 0.
		return (iRes != -1 ? 0 : R.string.nd_exec_sql_error);
	}

	@Override
	public Cursor query(String sql) {
		return this.rawQuery(sql, null);
	}

	public void close() {
		try {
			if (dbHelper != null) {
				dbHelper.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// After close, the database field is null, so later execSql or query calls on this helper
		// fail until a subclass sets it again.
		dbName = null;
		database = null;
	}

}
