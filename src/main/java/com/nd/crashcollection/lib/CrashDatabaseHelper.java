/*
 * Stores crash records in one SQLite table and tracks which records have been uploaded. Callers
 * read up to a given number of rows still flagged as not uploaded, then pass their crash times to
 * markUploaded. deleteUploadedOld later removes uploaded rows from older app versions. Each public
 * method opens its own database handle and closes it before returning. onCreate builds the current
 * schema for a new file, and onUpgrade adds the stack hash and upload flag columns to files made
 * by earlier schema versions.
 */
package com.nd.crashcollection.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class CrashDatabaseHelper extends SQLiteOpenHelper {
    public CrashDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the highest app version stored in the table; deleteUploadedOld uses it as the
     * cut-off, so rows from the newest version are kept.
     */
    private long queryMaxAppVersion(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT MAX(").append(FieldNames.APP_VERSION);
        sb.append(") FROM ").append(TABLE_NAME_CRASH_ITEMS);

        SQLiteStatement statement = db.compileStatement(sb.toString());
        long v = statement.simpleQueryForLong();
        statement.close();

        return v;
    }

    /**
     * Copies the cursor's current row into a new record, looking each column up by name so the
     * column order of SELECT * does not matter; the upload flag is not read.
     */
    private CrashRecord readRecord(Cursor cursor) {
        CrashRecord r = new CrashRecord();

        r.setCrashTime(cursor.getLong(cursor.getColumnIndex(FieldNames.CRASH_TIME)));
        r.setAndroidSdk(cursor.getInt(cursor.getColumnIndex(FieldNames.ANDROID_SDK)));
        r.setAndroidRelease(cursor.getString(cursor.getColumnIndex(FieldNames.ANDROID_RELEASE)));
        r.setLanguage(cursor.getString(cursor.getColumnIndex(FieldNames.LANGUAGE)));
        r.setAppVersion(cursor.getInt(cursor.getColumnIndex(FieldNames.APP_VERSION)));
        r.setNetworkType(cursor.getString(cursor.getColumnIndex(FieldNames.NET_WORK_TYPE)));
        r.setCrashType(cursor.getString(cursor.getColumnIndex(FieldNames.CRASH_TYPE)));
        r.setCrashInfo(cursor.getString(cursor.getColumnIndex(FieldNames.CRASH_INFO)));
        r.setCrashStackMd5(cursor.getString(cursor.getColumnIndex(FieldNames.CRASH_STACK_MD5)));

        return r;
    }

    /**
     * Returns at most limit rows whose upload flag is 0, in no set order since the query has no
     * ORDER BY. On an empty result moveToFirst fails and isAfterLast is already true, so the list
     * comes back empty.
     */
    public List<CrashRecord> queryUnuploaded(int limit) {
        List<CrashRecord> list = new ArrayList<CrashRecord>();

        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(TABLE_NAME_CRASH_ITEMS);
        sb.append(" WHERE ").append(FieldNames.UPLOADED).append(" = ").append(DATABASE_FALSE);
        sb.append(" LIMIT ").append(limit);

        Cursor cursor = db.rawQuery(sb.toString(), null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            CrashRecord r = readRecord(cursor);
            list.add(r);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return list;
    }

    /**
     * Deletes rows that are flagged uploaded and whose app version is below the highest stored
     * version. With rows from versions 5, 6 and 7, uploaded rows from 5 and 6 are removed, and
     * rows from 7 and all rows not yet uploaded stay.
     */
    public void deleteUploadedOld() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_CRASH_ITEMS, 
                FieldNames.UPLOADED + " = ? AND " + FieldNames.APP_VERSION + " < ?", 
                new String[]{String.valueOf(DATABASE_TRUE), String.valueOf(queryMaxAppVersion(db))});
        db.close();
    }

    /**
     * Sets the upload flag on the row for each given crash time; crash_time is the primary key, so
     * each time matches at most one row. All updates share one transaction, so if any update
     * throws, none of them is kept.
     */
    public void markUploaded(List<Long> crashTimeList) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            for (long crashTime : crashTimeList) {
                ContentValues values = new ContentValues();
                values.put(FieldNames.UPLOADED, Integer.valueOf(DATABASE_TRUE));
                db.update(TABLE_NAME_CRASH_ITEMS, values, FieldNames.CRASH_TIME + " = " + crashTime, null);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TABLE_NAME_CRASH_ITEMS).append("(");
        
        // As an INTEGER PRIMARY KEY, crash_time is the row id, so two crashes with the same time
        // value cannot both be stored.
        sb.append(FieldNames.CRASH_TIME).append(" INTEGER PRIMARY KEY, ");
        sb.append(FieldNames.ANDROID_SDK).append(" INTEGER NOT NULL, ");
        sb.append(FieldNames.ANDROID_RELEASE).append(" TEXT NOT NULL, ");
        sb.append(FieldNames.LANGUAGE).append(" TEXT NOT NULL, ");
        sb.append(FieldNames.APP_VERSION).append(" INTEGER NOT NULL, ");
        sb.append(FieldNames.NET_WORK_TYPE).append(" TEXT NOT NULL, ");
        sb.append(FieldNames.CRASH_TYPE).append(" TEXT NOT NULL, ");
        sb.append(FieldNames.CRASH_INFO).append(" TEXT NOT NULL, ");
        sb.append(FieldNames.CRASH_STACK_MD5).append(" TEXT NOT NULL DEFAULT '', ");
        // New rows default to an empty stack hash and to not uploaded (0).
        sb.append(FieldNames.UPLOADED).append(" INTEGER NOT NULL DEFAULT 0");
        
        sb.append(");");
        
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("ALTER TABLE ").append(TABLE_NAME_CRASH_ITEMS).append(" ADD COLUMN ");
        sb1.append(FieldNames.CRASH_STACK_MD5).append(" TEXT NOT NULL DEFAULT ''");
        
        StringBuilder sb2 = new StringBuilder();
        sb2.append("ALTER TABLE ").append(TABLE_NAME_CRASH_ITEMS).append(" ADD COLUMN ");
        sb2.append(FieldNames.UPLOADED).append(" INTEGER NOT NULL DEFAULT 0");
        
        // Each case runs every step from oldVersion up to newVersion: 1 to 3 runs both ALTERs, and
        // 2 to 3 runs only the upload flag one. Existing rows take the column defaults, so they
        // count as not uploaded. Any other oldVersion changes nothing.
        switch (oldVersion) {
            case 1:
                if (newVersion >= 2) {
                    db.execSQL(sb1.toString());
                }
                if (newVersion >= 3) {
                    db.execSQL(sb2.toString());
                }
                break;
            case 2:
                if (newVersion >= 3) {
                    db.execSQL(sb2.toString());
                }
                break;
            default:
                break;
        }
    }

    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "crash_info";

    /**
     * SQLite has no boolean type, so the upload flag is stored as these integers.
     */
    private static final int DATABASE_TRUE = 1;
    private static final int DATABASE_FALSE = 0;
    
    private static final String TABLE_NAME_CRASH_ITEMS = "crash_items";

    /**
     * Column names shared by the schema, the queries and readRecord.
     */
    private final class FieldNames {
        public static final String CRASH_TIME = "crash_time";
        public static final String ANDROID_SDK = "android_sdk";
        public static final String ANDROID_RELEASE = "android_release";
        public static final String LANGUAGE = "language";
        public static final String APP_VERSION = "app_version";
        public static final String NET_WORK_TYPE = "network_type";
        public static final String CRASH_TYPE = "crash_type";
        public static final String CRASH_INFO = "crash_info";
        public static final String UPLOADED = "uploaded";
        public static final String CRASH_STACK_MD5 = "crash_stack_md5";
    }
}
