/*
 * Defines the game_details table, which stores a detail content text and a modified text in rows
 * keyed by appid, along with its content URIs. GameDatabase uses these column names for its
 * queries. The URI helpers follow DownloadGameContract but use a single appid segment.
 */
package com.nd.commplatform.promot_obf;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * @description 游戏详情表
 */
public class GameDetailContract implements BaseColumns {
    /** 表名 **/
    public static final String TABLE_NAME = "game_details";

    /** 游戏ID **/
    public static final String APP_ID = "appid";
    /** 修改时间 **/
    public static final String MODIFIED = "gamedetail_modified";
    /** 详情内容 **/
    public static final String DETAIL_CONTENT = "gamedetail_content";

    /** 创建表的字符串 **/
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY"
            + " AUTOINCREMENT," + APP_ID + " INTEGER NOT NULL," + MODIFIED + " TEXT NOT NULL," + DETAIL_CONTENT
            + " TEXT NOT NULL" + ")";

    public static final Uri contentUri = ProviderAuthority.contentUri.buildUpon().appendPath("gamedetail").build();

    /**
     * 根据游戏ID创建Uri.
     * @param appId 游戏ID
     * @return Uri 对象
     */
    public static Uri buildAppUri(String appId) {
        // For example, "42" yields .../gamedetail/42.
        return contentUri.buildUpon().appendPath(appId).build();
    }

    /**
     * 获取游戏ID.
     * @param uri Uri对象
     * @return 游戏ID
     */
    public static String getAppIdFromUri(Uri uri) {
        // Segment 0 is gamedetail, so index 1 is the appid that buildAppUri appended.
        return uri.getPathSegments().get(1);
    }
}
