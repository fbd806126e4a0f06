/*
 * Stores the theme library's download tasks in one SQLite table keyed by theme id, through a
 * single process-wide helper. The two queries select the columns in COLUMNS order so that read can
 * map them by index. Writes replace a whole row by theme id, delete it, or change only its file
 * path. Every public method is synchronized on the one instance, so calls from download workers
 * and the UI run one at a time.
 */
package com.nd.hilauncherdev.lib.theme.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The theme library's download tasks, one row per theme id.
 */
public class ThemeTaskDatabase extends SQLiteOpenHelper {

    /**
     * Table name used by create, drop and every query below.
     */
    private static final String TABLE = "theme_task";
    private static ThemeTaskDatabase instance;

    /**
     * Built from the application context, so the shared helper holds no Activity.
     */
    public static synchronized ThemeTaskDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeTaskDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private ThemeTaskDatabase(Context context) {
        // Database file at version 1; raising the version number makes onUpgrade run on existing
        // installs.
        super(context, "nd_theme_task.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (theme_id TEXT PRIMARY KEY, task_id TEXT, title TEXT, image_url TEXT,"
                + " download_url TEXT, state INTEGER, progress INTEGER, temp_file_path TEXT, file_path TEXT,"
                + " notification_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with every stored task, and onCreate rebuilds it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Maps column indexes 0 to 9 to fields; the order must match COLUMNS, or every later field
     * shifts.
     */
    private static ThemeDownloadTask read(Cursor c) {
        ThemeDownloadTask t = new ThemeDownloadTask();
        t.themeId = c.getString(0);
        t.taskId = c.getString(1);
        t.title = c.getString(2);
        t.imageUrl = c.getString(3);
        t.downloadUrl = c.getString(4);
        t.state = c.getInt(5);
        t.progress = c.getInt(6);
        t.tempFilePath = c.getString(7);
        t.filePath = c.getString(8);
        t.notificationId = c.getInt(9);
        return t;
    }

    private static final String COLUMNS = "theme_id, task_id, title, image_url, download_url, state, progress,"
            + " temp_file_path, file_path, notification_id";

    /**
     * Gives an empty list when no row has the state. The state is passed as text, and the column's
     * INTEGER affinity lets "3" match 3.
     */
    public synchronized ArrayList<ThemeDownloadTask> queryByState(long state) {
        ArrayList<ThemeDownloadTask> list = new ArrayList<ThemeDownloadTask>();
        Cursor c = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE state = ?",
                new String[] { String.valueOf(state) });
        try {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized ThemeDownloadTask queryByThemeId(String themeId) {
        Cursor c = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE theme_id = ?",
                new String[] { themeId });
        try {
            // theme_id is the primary key, so there is at most one row; null when there is none.
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    /** Writes the task's row, adding it when it is new. */
    public synchronized void updateTask(ThemeDownloadTask t) {
        ContentValues v = new ContentValues();
        v.put("theme_id", t.themeId);
        v.put("task_id", t.taskId);
        v.put("title", t.title);
        v.put("image_url", t.imageUrl);
        v.put("download_url", t.downloadUrl);
        v.put("state", t.state);
        v.put("progress", t.progress);
        v.put("temp_file_path", t.tempFilePath);
        v.put("file_path", t.filePath);
        v.put("notification_id", t.notificationId);
        // CONFLICT_REPLACE removes any row with the same theme_id before inserting, so every
        // column is overwritten, nulls included.
        getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteTask(ThemeDownloadTask t) {
        // Matches by theme id, not by task id.
        getWritableDatabase().delete(TABLE, "theme_id = ?", new String[] { t.themeId });
    }

    public synchronized void updateThemePath(String themeId, String path) {
        ContentValues v = new ContentValues();
        v.put("file_path", path);
        // Changes only file_path; when no row has the theme id, nothing is added.
        getWritableDatabase().update(TABLE, v, "theme_id = ?", new String[] { themeId });
    }
}
