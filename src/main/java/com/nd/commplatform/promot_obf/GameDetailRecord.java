/*
 * Holds one cached game detail row (app id, a modified string and the detail content as text) and
 * converts it to and from the database through the column names in GameDetailContract.
 */
package com.nd.commplatform.promot_obf;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * @description : 获取游戏详情领域对象
 */
public class GameDetailRecord {
    private long appId;
    private String modified;
    private String content;

    public GameDetailRecord(long appId, String modified, String content) {
        this.appId = appId;
        this.modified = modified;
        this.content = content;
    }

    /**
     * 从本地数据库构造.
     * @param cursor 游标
     */
    public GameDetailRecord(Cursor cursor) {
        // Columns are looked up by name, so the cursor's column order does not matter; the cursor
        // must already be positioned on a row.
        this.appId = cursor.getLong(cursor.getColumnIndex(GameDetailContract.APP_ID));
        this.modified = cursor.getString(cursor.getColumnIndex(GameDetailContract.MODIFIED));
        this.content = cursor.getString(cursor.getColumnIndex(GameDetailContract.DETAIL_CONTENT));
    }

    /**
     * 转为本地数据库ContentValues.
     * @return ContentValues对象
     */
    public ContentValues toContentValues() {
        // Writes the same three columns the cursor constructor reads, so a record written and read
        // back holds the same values.
        ContentValues cv = new ContentValues();
        cv.put(GameDetailContract.APP_ID, this.appId);
        cv.put(GameDetailContract.MODIFIED, this.modified);
        cv.put(GameDetailContract.DETAIL_CONTENT, this.content);
        return cv;
    }

    /**
     * getter of appId.
     * @return app id
     */
    public long getAppId() {
        return appId;
    }

    /**
     * getter of modified.
     * @return  modified.
     */
    public String getModified() {
        return modified;
    }

    /**
     * getter of content.
     * @return detail content
     */
    public String getContent() {
        return content;
    }
}
