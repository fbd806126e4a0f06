/*
 * Declares the SQL layer the stores in this package take through setDatabase or init: queries and
 * statements with or without bound arguments, table checks, transaction calls and stream import.
 * getNativeDatabase returns the underlying handle as an Object.
 */
package com.nd.calendar.db;

import android.database.Cursor;

import java.io.InputStream;

public interface SqlDatabase {
    boolean importStream(InputStream stream, String tag, int totalBytes);
    Cursor query(String sql);
    Cursor rawQuery(String sql, String[] args);
    boolean insertRow(String table, String column, String value, int initialValue);
    boolean execSql(String sql);
    boolean execSqlWithArgs(String sql, Object[] args);
    boolean tableExists(String table);
    void close();
    void beginTransaction();
    void setTransactionSuccessful();
    void endTransaction();
    Object getNativeDatabase();
}
