/*
 * Wraps one Android SQLiteDatabase behind the SqlDatabase interface. importStream copies a
 * supplied database stream into the app folder when that file does not exist yet, then insertRow
 * opens it into db. Every other method works on db, so one of those two must run first. Failures
 * are logged and turned into false or null results, and lastError keeps a short text for open and
 * copy failures. importStream and insertRow share the instance lock, while the query, exec and
 * transaction methods do not take it.
 */
package com.nd.calendar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.CalendarUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SqliteDbConnection implements SqlDatabase {
	/**
	 * This is the size in bytes of the copy buffer, used for each read in importStream.
	 */
	private final int bufferSize = 400000;
	public Context context;

	private static String  logTag = "SqliteHelper";

	//将已创建的数据库的所有定制数据都删除 保留这个版本
	private void cleanCustomBdSql() {
		try{
			// With an empty name this is the database folder. list() returns null when that is not
			// a readable directory, and the resulting exception is logged below.
			File file = new File(getDbPath(""));      //取得某路径下的全部文件
			String[] tempList = file.list();

			// Every file whose name contains "CustomResult" is deleted, except the one whose name
			// buildName gives for folder number 33.
			String name = AppFolderUtils.buildName("CustomResult.db", 33);

			for (int i = 0; i < tempList.length; i++) {        //遍历
				if (tempList[i].indexOf("CustomResult")>-1) {
					if(!tempList[i].equals(name)){
						File remfile = new File(getDbPath(tempList[i]));        //取得一个指定路径下的文件或文件夹
						remfile.delete();
					}
				}
			}
		}catch(Exception e){

			e.printStackTrace();
		}
	}

	private SQLiteDatabase  db=null;

	public SqliteDbConnection( Context context){
		this.context = CalendarUtils.getAppContext( context );
	}

	@Override
	public Object getNativeDatabase(){
		return db;
	}



	public String   lastError = "";

	@Override
	public  synchronized boolean insertRow(String strdatabase, String strSQL, String args, int nFolderId){
		boolean bret = false;
        String strPath = strdatabase;
		try {
			db = openDatabase(strPath);

			bret = true;
		}
		catch (SQLException ex){
			lastError = "openOrCreateDatabase SQLException";
			ex.printStackTrace();
		}

		return bret;
	}


	/** The database object this connection works on. */
	protected SQLiteDatabase openDatabase(String path) {
		// MODE_PRIVATE keeps the file private to the app, and the null factory gives default
		// cursors. A subclass can override this to supply a different database object.
		return context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
	}

	@Override
	public synchronized  boolean importStream(InputStream is, String strdatabase,int nFolderId) {

		boolean bReturn = false;
		String strName = AppFolderUtils.buildName(strdatabase, nFolderId);
		String strPath = AppFolderUtils.buildPath(context, strName);

		try {
			File file = new File(strPath);
			// An existing file is kept as it is and opened, and the stream is not read at all. It
			// is still closed in finally.
			if(file.exists() == true){

			}else{
				FileOutputStream out = new FileOutputStream(strPath);
				try {
					byte[] buf = new byte[bufferSize];
					int len = 0;
					// read returns -1 at the end of the stream. The loop also stops on a read of
					// 0.
					while ((len = is.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					out.close();
				} catch (IOException e) {
					try {
						out.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					// The partial file is deleted so the next call copies again instead of opening
					// a truncated database.
					file.delete();
					throw e;
				}
                // Old CustomResult files are removed only after a fresh copy, not when the file
                // already existed.
                cleanCustomBdSql();
			}
			bReturn = insertRow(strPath,"", "",nFolderId);

		} catch (FileNotFoundException e) {
			lastError = "copy db file error";
			Log.e(logTag,"open database error, File not found");
			e.printStackTrace();
		} catch (IOException e) {
			lastError = "open IOException";
			Log.e(logTag,"open database error, IO exception");
			e.printStackTrace();
		}
		finally{
			try {
				// The stream is closed on every path, so the caller must not reuse it.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bReturn;
	}

	@Override
	public void beginTransaction()
	{
		try {
			db.beginTransaction();
		}catch(android.database.SQLException ex){
			Log.v(logTag, ex.getMessage()+" BeginTransaction");
			ex.printStackTrace();
		}
	}

	@Override
	public void setTransactionSuccessful()
	{
		try {
			db.setTransactionSuccessful();
		}catch(android.database.SQLException ex){
			Log.v(logTag, ex.getMessage()+" CommitTrans");
			ex.printStackTrace();
		}
	}

	@Override
	public void endTransaction() {
		try {
			db.endTransaction();
		}catch(android.database.SQLException ex){
			Log.v(logTag, ex.getMessage()+" EndTrans");
			ex.printStackTrace();
		}
	}

	@Override
	public void close(){
		if(db != null){
			db.close();
		}
	}

	@Override
	public Cursor rawQuery(String sql,String[] args) {
		Cursor cursor = null;
		try{
			// The result is null on any failure, so callers must check before using the cursor.
			cursor = db.rawQuery( sql, args );
		}catch(Exception ex){
			Log.v(logTag, ex.getMessage()+" sqlcmd="+sql);
			ex.printStackTrace();
		}
		return cursor;
	}

	@Override
	public boolean execSql(String sql) {
		boolean blReturn = false;
		int sqlCommit = 0;
		try {
			// The result becomes true only when execSQL throws no SQLException.
			db.execSQL(sql);
			sqlCommit = 0;
		}catch(android.database.SQLException ex){
			Log.v(logTag, ex.getMessage()+" sqlcmd="+sql);
			ex.printStackTrace();
			sqlCommit = -1;
		}

		if(  sqlCommit == 0 )
		{
			blReturn = true;
		}
		return blReturn;
	}

	@Override
	public boolean execSqlWithArgs(String sql, Object[] args) {
		try {
			db.execSQL(sql, args);
			return true;
		}catch(android.database.SQLException ex){
			Log.v(logTag, ex.getMessage()+" sqlcmd="+sql);
			ex.printStackTrace();
			return false;
		}
	}


	@Override
	public boolean tableExists(String table) {
		// This counts tables with that name in sqlite_master. A failed query or a count of 0 gives
		// false, and the cursor is always closed.
		Cursor cursor = rawQuery("select count(*) from sqlite_master where type='table' and name=?", new String[] { table });
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}



	@Override
	public Cursor query( String sqlCmd ){
		Cursor cursor = null;
		try{
			cursor = db.rawQuery( sqlCmd, null );
		}catch(Exception ex){
			Log.v(logTag, ex.getMessage()+" sqlcmd="+sqlCmd);
			ex.printStackTrace();
		}catch(java.lang.UnsatisfiedLinkError ex){


		}

		return cursor;
	}


	public String getDbPath(String strdatabase)
	{
		// Resolves a name inside the app's database folder. An empty name yields the folder
		// itself.
		return AppFolderUtils.buildPath(context,strdatabase);
	}


}
