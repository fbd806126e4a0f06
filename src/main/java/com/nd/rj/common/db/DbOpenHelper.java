/*
 * SQLiteOpenHelper whose onCreate does nothing; it passes each open and upgrade callback to the
 * DbExecutor given at construction, so schema setup and migration happen there.
 */
package com.nd.rj.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 *
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private DbExecutor dbOperator = null;

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public DbOpenHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version, DbExecutor dbOperator) {
        super(context, name, factory, version);
        this.dbOperator = dbOperator;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // dbOperator is used without a null check, so it must be supplied.
        dbOperator.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.dbOperator.onUpgrade(db, oldVersion, newVersion);
    }

}
