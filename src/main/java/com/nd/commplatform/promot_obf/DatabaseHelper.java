package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @description 数据库帮助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Constructor<br>
     * 构造函数
     * 
     * @param context
     *            context
     */
    public DatabaseHelper(Context context) {
        // 参数：上下文 数据库名称 游标工厂 数据库版本
        super(context, "com_nd_apppromot_mygame.db", null, 1);
    }

    /**
     * Override onCreate<br>
     * 重写onCreate
     * 
     * @param db
     *            SQLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建我的游戏表
        db.execSQL(DownloadGameContract.SQL_CREATE_ENTRIES);
        // 创建游戏详情表
        db.execSQL(GameDetailContract.SQL_CREATE_ENTRIES);
    }

    /**
     * Override onUpgrade<br>
     * 重写onUpgrade
     * 
     * @param db
     *            SQLiteDatabase
     * @param oldVersion
     *            oldVersion
     * @param newVersion
     *            newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除我的游戏和游戏详情表后重新创建之
        db.execSQL("DROP TABLE IF EXISTS " + DownloadGameContract.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + GameDetailContract.TABLE_NAME);
        onCreate(db);
    }
}
