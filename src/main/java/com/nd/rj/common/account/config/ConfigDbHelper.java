/*
 * Keeps one shared SQLite connection to the account file Config.cfg and makes sure its USERINFO
 * table exists. getInstance hands out a single helper. queryVersion opens the file at schema
 * version 1. onOpen creates the table when it is missing, so the table only appears after onOpen
 * has run on the opened database.
 */
package com.nd.rj.common.account.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.rj.common.db.BaseDbHelper;
import com.nd.rj.common.db.DbExecutor;
import com.nd.rj.common.db.DbOpenHelper;
import com.nd.todo.common.R;

public class ConfigDbHelper extends BaseDbHelper {
    /**
     * Created lazily on the first getInstance call and then reused for the rest of the process.
     */
    private static DbExecutor instance = null;

    private ConfigDbHelper() {
        this.tag = "CfgDBHelper";
    }

    public static synchronized DbExecutor getInstance() {
        if(instance == null) {
            instance = new ConfigDbHelper();
        }

        return instance;
    }

    /**
     * UAP_UID is the primary key, which lets UserInfoDao's INSERT OR REPLACE overwrite the row for
     * a uid. Always returns 0, and a SQL failure surfaces as an exception from execSQL.
     */
    private int createUserTable(SQLiteDatabase database) {
        StringBuilder sql = new StringBuilder(400);
        sql.append("Create  TABLE USERINFO(");
        sql.append("[UAP_UID] BIGINT NOT NULL,");
        sql.append("[USER_NAME] varchar(300),");
        sql.append("[USER_NICK_NAME] varchar(300),");
        sql.append("[USER_PASS] varchar(300),");
        sql.append("[USER_PASS_MD5] varchar(300),");
        sql.append("[OAP_UNIT_ID] BIGINT,");
        sql.append("[OAP_UID] BIGINT,");
        sql.append("[ISSAVEACCOUNT] bit,");
        sql.append("[ISAUTOLOGIN] bit, ");
        sql.append("[LAST_LOGIN_DT] datetime, ");
        sql.append("Primary Key(UAP_UID) ) ");

        database.execSQL(sql.toString());
        return 0;
    }

    // Returns 0 only when a new connection was opened, otherwise the error string id
    @Override
    protected synchronized int queryVersion(Context context, String name) {
        int result = R.string.nd_open_db_error;
        // An open connection is reused and the error id is returned, so a second call on an open
        // database does not report 0.
        if(this.database != null && this.database.isOpen()) {
            Log.v(this.tag, this.dbName + " is already open !");
        } else {
            this.close();
            String fileName = "Config.cfg";
            this.dbHelper = new DbOpenHelper(context, fileName, null, 1, this);
            if(this.dbHelper != null) {
                this.database = this.dbHelper.getWritableDatabase();
                this.dbName = fileName;
                result = 0;
            } else {
                Log.v(this.tag, this.dbName + fileName + "open db error");
            }

            this.dbName = fileName;
        }

        return result;
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        if(!this.tableExists(database, "USERINFO")) {
            this.createUserTable(database);
        }

    }

    /**
     * The schema is still at version 1, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
