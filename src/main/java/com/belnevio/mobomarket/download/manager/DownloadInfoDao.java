/*
 * Stores download task records in the download_info table, with each row keyed by rid,
 * package_name and version_code. Each write comes in two forms: one builds a new DownloadDbHelper,
 * and the other takes a helper; both are synchronized on the class lock. Each save, query, delete
 * and update call opens the database, does its work and closes it in finally; failures are logged
 * and returned as -1 or a partial list instead of being thrown. fillContentValues and
 * readDownloadInfo are the two halves of one field-to-column mapping.
 */
package com.belnevio.mobomarket.download.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.belnevio.mobomarket.download.helper.Logger;

import java.util.ArrayList;

public class DownloadInfoDao {
	
    static final String TAG = DownloadInfoDao.class.getSimpleName();
	public static synchronized int saveDownloadInfo(final AppTaskInfo taskInfo){		
		return saveDownloadInfo(taskInfo,new DownloadDbHelper());
	}
	/**
	 * Acts as an upsert: it tries an update on the three key columns first and inserts only when
	 * no row matched. re is then the updated row count or the new row id, or -1 on insert failure
	 * or exception.
	 */
	public static synchronized int saveDownloadInfo(
			final AppTaskInfo taskInfo, final SQLiteOpenHelper helper) {
		int re = -1;
		SQLiteDatabase db = null;
		try {
			// The task's content length is overwritten with the current time and stored as
			// create_time; readDownloadInfo later puts create_time back into contentLength.
			taskInfo.setContentLength(System.currentTimeMillis());
			ContentValues values = new ContentValues();
			fillContentValues(values, taskInfo);
			values.put("create_time", taskInfo.getContentLength());
			// Bound in the where clause's order: rid from getVersionCode, package_name from
			// getSourceUrl, version_code from getAppVersion, with the ints turned into strings.
			String[] param = new String[] { taskInfo.getVersionCode()+""
					,taskInfo.getSourceUrl()
					,taskInfo.getAppVersion()+""
		    		};
			db = helper.getWritableDatabase();
			re = db.update("download_info",
	        		values,
	        		"rid = ? and package_name=? and" +
	        		" version_code=?",
	        		param);
			// update returns 0 when no row has this key, which is the case on the first save.
			if (re < 1) {
				re = (int) db.insert("download_info",
						null,
						values);
			}
			Logger.info("DataBaseHelper"
					, "insert()::应用名称："+taskInfo.getSourceUrl()+"---re = "+re);

		} catch (Exception e) {
			e.printStackTrace();
			if (DownloadConfig.enableDiskLog) {
				DebugLog.logException("DownloadAppsSqliteHelper", e);
			}
		} finally {
			if(db!=null)
				db.close();
		}
		return re;
	}



	/**
	 * Reads every row, in no declared order, into new AppTaskInfo objects. An empty table gives an
	 * empty list, and an error returns the rows read so far.
	 */
	public static ArrayList<AppTaskInfo> queryAllDownloadInfo(){
		ArrayList<AppTaskInfo> resultList = new ArrayList<AppTaskInfo>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			DownloadDbHelper mHelper = new DownloadDbHelper();
			db = mHelper.getReadableDatabase();
			// All columns are requested so that readDownloadInfo can look each one up by name.
			cursor = db.query("download_info", null, null, null, null, null, null);
		    while (cursor.moveToNext()) {
		    	 AppTaskInfo appInfo = new AppTaskInfo();
		         readDownloadInfo(cursor,appInfo);
		         resultList.add(appInfo);
		    }   
		} catch (Exception e) {
			e.printStackTrace();
			if (DownloadConfig.enableDiskLog) {
				DebugLog.logException("DownloadAppsSqliteHelper", e);
			}
		} finally {
			if(cursor != null)
				cursor.close();
			if(db!=null)
				db.close();
		}
		return resultList;
	}
	
	/**
	 * Called from onUpgrade after the table exists; request_flag and down_from are checked and
	 * added here, on top of ColumnMigrator's shared set.
	 */
	public static void upgradeTables(int newVersion, int oldVersion, SQLiteDatabase db) {
		ColumnMigrator.addMissingColumns("download_info", db);
		if(!ColumnMigrator.columnExists(db, "download_info", "request_flag"))
			db.execSQL("ALTER TABLE download_info  ADD COLUMN [request_flag] INTEGER DEFAULT (0);");
		if(!ColumnMigrator.columnExists(db, "download_info", "down_from"))
			db.execSQL("ALTER TABLE download_info  ADD COLUMN [down_from] INTEGER DEFAULT (0);");
	}

	/**
	 * Maps task getters to columns. The key columns rid, package_name and version_code must match
	 * what the save, delete and update where clauses bind, or those calls miss the row.
	 * create_time and finish_time are not set here; each caller adds the one it needs.
	 */
	private static void fillContentValues(final ContentValues values,
			final AppTaskInfo taskinfo) {
		values.put("rid", taskinfo.getVersionCode());
		values.put("package_name", taskinfo.getSourceUrl());
		values.put("name", taskinfo.getDisplayName());
		values.put("version_code", taskinfo.getAppVersion());
		values.put("version_name", taskinfo.getFileMd5());		
		values.put("logo_url", taskinfo.getSavePath());
		values.put("size", taskinfo.getFileSize());				
		values.put("url",  taskinfo.getPackageName());
		values.put("down_type", taskinfo.getMode());
		values.put("down_id", taskinfo.getErrorCode());
		values.put("down_version", taskinfo.getThreadCount());	
		values.put("down_state", taskinfo.getThreadLimit());

		values.put("suffix", taskinfo.getExtension());	

		// Stored as 1 or 0; readDownloadInfo treats only 1 as completed.
		values.put("request_flag", taskinfo.isCompleted()?1:0);		
		values.put("error_count", taskinfo.getPriority());
		values.put("down_from",  taskinfo.getRetryTimes());
	}
	
	/**
	 * Reverses fillContentValues, and also reads create_time into contentLength and finish_time
	 * into resumeOffset. Columns are looked up by name, so their order in the table does not
	 * matter.
	 */
	private static void readDownloadInfo(Cursor cursor , AppTaskInfo appTaskInfo){
		
		appTaskInfo.setVersionCode(cursor.getInt(cursor
				.getColumnIndex("rid")));
		appTaskInfo.setSourceUrl(cursor.getString(cursor
				.getColumnIndex("package_name")));	
		appTaskInfo.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		
		appTaskInfo.setFileMd5(cursor.getString(cursor
				.getColumnIndex("version_name")));
		appTaskInfo.setAppVersion(cursor.getInt(cursor
				.getColumnIndex("version_code")));
		appTaskInfo.setPackageName(cursor.getString(cursor
					.getColumnIndex("url")));		
		
		appTaskInfo.setSavePath(cursor.getString(cursor
				.getColumnIndex("logo_url")));
		appTaskInfo.setFileSize(cursor.getLong(cursor
				.getColumnIndex("size")));
		appTaskInfo.setMode(cursor.getInt(cursor
				.getColumnIndex("down_type")));
		appTaskInfo.setErrorCode(cursor.getInt(cursor
				.getColumnIndex("down_id")));
		appTaskInfo.setThreadCount(cursor.getInt(cursor
				.getColumnIndex("down_version")));
		appTaskInfo.setThreadLimit(cursor.getInt(cursor
				.getColumnIndex("down_state")));	
		appTaskInfo.setContentLength(cursor.getLong(cursor
				.getColumnIndex("create_time")));		
		appTaskInfo.setResumeOffset(cursor.getLong(cursor
				.getColumnIndex("finish_time")));
		appTaskInfo.setExtension(cursor.getString(cursor
				.getColumnIndex("suffix")));	
		appTaskInfo.setPriority(cursor.getInt(cursor
				.getColumnIndex("error_count")));
		appTaskInfo.setRetryTimes(cursor.getInt(cursor
				.getColumnIndex("down_from")));
		// This only ever sets the completed mark; any value other than 1 leaves the task as it was
		// constructed.
		if(cursor.getInt(cursor
				.getColumnIndex("request_flag"))==1)
			appTaskInfo.markCompleted();
		
		
	}
	
	/**
	 * IF NOT EXISTS makes this do nothing when the table is already there, which lets onCreate run
	 * inside onUpgrade and onDowngrade. A row with a null rid fails to insert; with no primary
	 * key, rows are kept one per key only by saveDownloadInfo updating before it inserts.
	 */
	static void createDownloadTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS [download_info] ("
		          + "[rid] LARGEINT NOT NULL ON CONFLICT FAIL, "
		          + "[package_name] TEXT, " 
		          + "[name] TEXT, " 
		          + "[suffix] TEXT, "
		          + "[url] TEXT, " 				     
		          + "[version_code] INTEGER DEFAULT (0), "
		          + "[size] INT64 DEFAULT (0),"
		          + "[version_name] TEXT, " 				     
		          + "[down_id] INT,"
		          + "[down_type] INT," 
		          + "[down_from] INT,"
		          + "[down_version] INT,"		     
		          + "[down_state] INT,"
		          + "[error_count] INT DEFAULT(0),"  		          
		          + "[request_flag] INTEGER DEFAULT (0),"
		          + "[create_time] INT64 DEFAULT (-1),"
		          + "[finish_time] INT64 DEFAULT (-1),"
		          + "[logo_url] TEXT"
		          + ");");
		}

	public static synchronized int deleteDownloadInfo(final AppTaskInfo taskInfo){		
		return deleteDownloadInfo(taskInfo,new DownloadDbHelper());
	}
	/**
	 * Deletes by the full key first. If nothing matched, it retries with rid and package_name
	 * only, which removes every version_code of that pair. Returns the rows deleted, or -1 on
	 * exception.
	 */
	public static synchronized int deleteDownloadInfo(final AppTaskInfo taskInfo, final SQLiteOpenHelper helper){		
		int re = -1;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			re = db.delete("download_info",
					"rid = ? and package_name=? and version_code=?",
					new String[] {
					taskInfo.getVersionCode()+""
					,taskInfo.getSourceUrl()					
					,taskInfo.getAppVersion()+""
	    		});
			if (re == 0) {
				re = db.delete("download_info",
						"rid = ? and package_name=?",
						new String[] {
						taskInfo.getVersionCode()+""
						,taskInfo.getSourceUrl()
					    });				 
	        	}

			Logger.info("DataBaseHelper"
					, "delete()::应用名称："+taskInfo.getSourceUrl()+"---re = "+re);

		} catch (Exception e) {
			e.printStackTrace();
			if (DownloadConfig.enableDiskLog) {
				DebugLog.logException("DownloadAppsSqliteHelper", e);
			}
		} finally {
			if(db!=null)
				db.close();
		}
		return re;
	}
	
	public static synchronized int updateFinishTime(final AppTaskInfo taskInfo) {		
		return updateFinishTime(taskInfo, new DownloadDbHelper());		
	}
	/**
	 * Rewrites the whole row from the task, plus finish_time. Unlike saveDownloadInfo it never
	 * inserts, so it returns 0 when no row has this key.
	 */
	public static synchronized int updateFinishTime(final AppTaskInfo taskInfo, final SQLiteOpenHelper helper) {
		int re = -1;
		SQLiteDatabase db = null;
		try {			
			ContentValues values = new ContentValues();
			fillContentValues(values, taskInfo);
			// finish_time comes from resumeOffset; readDownloadInfo puts it back there.
			values.put("finish_time", taskInfo.getResumeOffset());
			db = helper.getWritableDatabase();
			re = db.update("download_info",
	        		values,
	        		"rid = ? and package_name=? and" +
	        		" version_code=?",
	        		new String[] { taskInfo.getVersionCode() + "", taskInfo.getSourceUrl(),
	        				taskInfo.getAppVersion() + "" });
		} catch (Exception e) {
			e.printStackTrace();
			if (DownloadConfig.enableDiskLog) {
				DebugLog.logException("DownloadAppsSqliteHelper", e);
			}
		} finally {
			if(db!=null)
				db.close();
		}
		return re;
	}



}
