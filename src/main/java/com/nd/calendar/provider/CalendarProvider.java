/*
 * A content provider over table ListWeathInfo1 in User.db. Code 1 addresses the whole table and
 * code 2 a single row by listInfoId. Every write notifies observers of the URI, and queries
 * register for those notices. The static methods createTable and upgradeDatabase build the schema
 * and migrate it step by step from an old version number, using the database they are given.
 */
package com.nd.calendar.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class CalendarProvider extends ContentProvider{
	/**
	 * Unmatched URIs get NO_MATCH, and every operation throws IllegalArgumentException on them.
	 * The "#" wildcard only matches numeric ids.
	 */
	private static final UriMatcher uriMatcher;
	private CalendarDatabaseHelper dbHelper;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.nd.calendar.CalendarProvider1", "ListWeathInfos1", 1); 
		uriMatcher.addURI("com.nd.calendar.CalendarProvider1", "ListWeathInfos1/#", 2); 
	}
	
	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		int deleteCounts = 0;
		switch(uriMatcher.match(uri)) {
			case 1: 
				deleteCounts = db.delete("ListWeathInfo1", where, selectionArgs);
				break;
			case 2: 
				// Segment 1 is the numeric id after "ListWeathInfos1". For ".../5" with where
				// "nFlag=1", this gives "listInfoId=5 AND (nFlag=1)". The parentheses keep an OR
				// in the caller's clause under the id filter.
				String _id = uri.getPathSegments().get(1);
				String whereClause = "listInfoId=" + _id + (!TextUtils.isEmpty(where)
						? " AND (" + where + ")" : "");
				deleteCounts = db.delete("ListWeathInfo1", whereClause, selectionArgs);
				break;
			default:
				Log.v("CalendarProvider", "Unknown URI " + uri);
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return deleteCounts; 
	}

	@Override
	public String getType(Uri uri) {
		String type;
		switch(uriMatcher.match(uri)) {
			case 1: 
				type = "vnd.android.cursor.dir/vnd.nd.listweatherinfo"; 
				break;
			case 2: 
				type = "vnd.android.cursor.item/vnd.nd.listweatherinfo"; 
				break;
			default:
				Log.v("CalendarProvider", "Unknown URI " + uri);
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the table URI accepts inserts, because the row id comes from AUTOINCREMENT.
		if( uriMatcher.match(uri) != 1 ) {
			Log.v("CalendarProvider", "Unknown URI " + uri);
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues cv;
		if (values != null) {
			// Works on a copy, so the caller's values stay as passed.
			cv = new ContentValues(values);
		} else {
			cv = new ContentValues();
		}
		
		// Make sure that the fields are all set
		if(!cv.containsKey("strCode") ||
			TextUtils.isEmpty(cv.getAsString("strCode"))) {
			Log.v("CalendarProvider", "citycode is null !");
			throw new IllegalArgumentException("citycode is not allow null");
		}
		
		if(!cv.containsKey("strText") ||
				TextUtils.isEmpty(cv.getAsString("strText"))) {
				Log.v("CalendarProvider", "cityname is null !");
				throw new IllegalArgumentException("cityname is not allow null");
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		long rowId = db.insert("ListWeathInfo1", null, cv);
		// db.insert returns -1 on failure. The new row's URI is built on
		// WeatherInfoContract.currentUri, not on the request URI.
		if(rowId > 0) {
			Uri mUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri,rowId);
			getContext().getContentResolver().notifyChange(mUri, null);
			return mUri;
		}
		Log.v("CalendarProvider", "Failed to insert row into " + uri);
		throw new SQLException("Failed to insert row into " + uri);
	}

	/** The one database object over User.db: UserDb works on it too, so their writes wait for each other. */
	public SQLiteDatabase getDatabase() {
		return dbHelper.getWritableDatabase();
	}

	@Override
	public boolean onCreate() {
		// Opens User.db at schema version 66 through the helper.
		dbHelper = new CalendarDatabaseHelper(getContext(), "User.db", null, 66);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String where,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String orderby = null;
		switch (uriMatcher.match(uri)) {
			case 1:
				qb.setTables("ListWeathInfo1");
				// Table queries default to nSort ascending. Item queries leave orderby null, so
				// sortOrder is ignored for them.
				orderby = TextUtils.isEmpty(sortOrder)?  " nSort asc" : sortOrder ;
				break;
			case 2:
				qb.setTables("ListWeathInfo1");
				String _id = uri.getPathSegments().get(1);
				// SQLiteQueryBuilder combines this id clause with the caller's where using AND.
				qb.appendWhere("listInfoId=" + _id );
				break;
			default:
				Log.v("CalendarProvider", "Unknown URI " + uri);
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = qb.query(db, projection, where, selectionArgs, null, null, orderby);
		// Lets the cursor see the notifyChange calls made by insert, update and delete.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int updatecount = 0;
		
		switch(uriMatcher.match(uri)) {
		// Updates follow the same id-and-where rule as delete.
		case 1: 
			updatecount = db.update("ListWeathInfo1", values, where, selectionArgs);
			break;
		case 2: 
			String _id = uri.getPathSegments().get(1);
			String whereClause = "listInfoId=" + _id + (!TextUtils.isEmpty(where)
							 ? " AND (" + where + ")" : "");
			updatecount = db.update("ListWeathInfo1", values, whereClause, selectionArgs);
			break;
		default:
			Log.v("CalendarProvider", "Unknown URI " + uri);
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return updatecount;
	}
	
	/**
	 * Migrates starting from oldVersion's case. Versions below 1 or above 22 do nothing, since
	 * there is no default. Each ALTER runs in its own try, so a column that already exists does
	 * not stop the later steps.
	 */
	public static void upgradeDatabase(SQLiteDatabase db, int oldVersion) {
		try {
			// cases fall through so that every later upgrade step runs as well
			switch (oldVersion) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7: 
					// The four ALTERs share one try, so a failure on any of them skips the rest of
					// this group.
					try {
						db.execSQL("alter TABLE ListWeathInfo1 ADD [strIndexJson] nvarchar;");
						db.execSQL("alter TABLE ListWeathInfo1 ADD [strWarningJson] nvarchar;");
						db.execSQL("alter TABLE ListWeathInfo1 ADD [strIndexTime] datetime;");
						db.execSQL("alter TABLE ListWeathInfo1 ADD [strWarnTime] datetime;");
					} catch(Exception e){
						
					}
				case 8: 
				case 9: {
					try {
						db.execSQL("alter TABLE ListWeathInfo1 ADD [strSunJson] nvarchar;");
						db.execSQL("alter TABLE ListWeathInfo1 ADD [strSunTime] datetime;");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				case 10:
				case 11: {
					// Rebuilds the table inside a transaction: rename it to tmp1, drop the index,
					// recreate the table and index with createTable, and copy the listed columns.
					// listInfoId is not copied, so the rows get new ids. If any step throws,
					// endTransaction without success rolls everything back. tmp1 stays behind and
					// is dropped at the start of the next rebuild.
					db.beginTransaction();
					try {
						String strDropTmp = "drop table if exists tmp1;";
						String strRenameSql = "alter table ListWeathInfo1 rename to tmp1;";
						String strDropIndex = "drop index if exists INDEX_ListWeathInfo_CODE_TEXT;";
						String strInsertSql = "insert into ListWeathInfo1(strText, nSort, strweathJson, strNowweathJson, strIndexJson, strWarningJson, strSunJson, strCode, nFlag, strSaveTime, strNowRefTime, strIndexTime, strWarnTime, strSunTime) "
								+ "select strText, nSort, strweathJson, strNowweathJson, strIndexJson, strWarningJson, strSunJson, strCode, nFlag, strSaveTime, strNowRefTime, strIndexTime, strWarnTime, strSunTime from tmp1;";
						db.execSQL(strDropTmp); 
						db.execSQL(strRenameSql);
						db.execSQL(strDropIndex);
						// createTable already declares every later column. On a rebuilt table the
						// ALTERs further down therefore fail, and their exceptions are caught and
						// printed.
						createTable(db);
						db.execSQL(strInsertSql);
						db.setTransactionSuccessful();
					} catch(Exception e) {
						e.printStackTrace();
					} finally {
						db.endTransaction();
					}
				}
				case 12:
				case 13: 
					db.beginTransaction();
					try {
						// Rewrites nSort to 0..n-1 in the current order. For example, 3, 7, 9
						// become 0, 1, 2. This runs inside the surrounding transaction.
						renumberRows(db);
						try {
							db.execSQL("alter TABLE ListWeathInfo1 ADD [strPMJson] nvarchar;");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							db.execSQL("alter TABLE ListWeathInfo1 ADD [strPMTime] datetime;");
						} catch (Exception e) {
							e.printStackTrace();
						}
						db.setTransactionSuccessful();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						db.endTransaction();	
					}
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19: {
					try {
						try {
							db.execSQL("alter TABLE ListWeathInfo1 ADD [strWindJson] nvarchar;");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							db.execSQL("alter TABLE ListWeathInfo1 ADD [strWindTime] datetime;");
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				case 20: {
					try {
						try {
							db.execSQL("alter table ListWeathInfo1 add latitude decimal(11,6);"); 
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							db.execSQL("alter table ListWeathInfo1 add longitude decimal(11,6);");
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						try {
							// Gives the lowest-nSort row nFlag 2, but only if its flag was 1.
							db.execSQL("update ListWeathInfo1 set nFlag = 2 where nFlag = 1 and listInfoId= (select listInfoId from ListWeathInfo1 order by nSort asc limit 1);");
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				case 21: {
					
					 try {
						db.execSQL("alter table ListWeathInfo1 add strYbtxJson nvarchar;");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				case 22: {
					
					try {
						// Keeps only the 9 rows with the lowest nSort.
						db.execSQL("delete from ListWeathInfo1 where listInfoId not in(select listInfoId from ListWeathInfo1 order by nSort limit 9);");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when both the table and the index statements succeed. "if not exists"
	 * makes repeated calls do nothing.
	 */
	public static boolean createTable(SQLiteDatabase database) {
		boolean success = false;
		try {
			database.execSQL("Create TABLE if not exists ListWeathInfo1("
					+ "[listInfoId]  integer PRIMARY KEY ASC AUTOINCREMENT,"
					+ "[strText] nvarchar,"
					+ "[nSort] integer,"
					+ "[strweathJson] nvarchar,"
					+ "[strNowweathJson] nvarchar,"
					+ "[strIndexJson] nvarchar,"
					+ "[strWarningJson] nvarchar,"
					+ "[strSunJson] nvarchar,"
					+ "[strPMJson] nvarchar,"
					+ "[strWindJson] nverchar ,"
					+ "[strCode] nvarchar ,"
					+ "[nFlag] int,"
					+ "[strSaveTime] datetime,"
					+ "[strNowRefTime] datetime,"
					+ "[strIndexTime] datetime,"
					+ "[strWarnTime] datetime,"
					+ "[strSunTime] datetime,"
					+ "[strPMTime] datetime,"
					+ "[strWindTime] datetime,"
					+ "[latitude] decimal(11,6),"
					+ "[longitude] decimal(11,6),"
					+ "[strYbtxJson] nvarchar);");
			String strCreateIndex = "CREATE INDEX if not exists INDEX_ListWeathInfo_CODE_TEXT On [ListWeathInfo1] ([strText] ,[strCode] ) ;";
			database.execSQL(strCreateIndex);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Issues one UPDATE per row while the id cursor stays open. Rows with equal nSort come back in
	 * no fixed order.
	 */
	private static void renumberRows(SQLiteDatabase db) {
		int sort = 0;
        Cursor c = db.rawQuery("select listInfoId from ListWeathInfo1 order by nSort ASC;",null);
        if(c != null) {
        	 try {
        		 while(c.moveToNext()) {
        			 db.execSQL("update ListWeathInfo1 set nSort=? where listInfoId=?;",new Object[]{sort,c.getInt(0)});
	 					sort++;
        		 }
        	 } finally{
	       		     c.close();
	 		 }
         }
	}
}
