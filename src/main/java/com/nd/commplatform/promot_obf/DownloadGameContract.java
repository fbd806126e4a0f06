/*
 * Defines the schema of the download_games table, one row per queued or completed game package,
 * and the content URIs that address it. The CREATE statement, GameDownloadItem's ContentValues and
 * GameDatabase's where clauses all use these column constants, and _ID comes from BaseColumns.
 * Item URIs put the package identifier and the version code after the table segment. The two
 * getters read them back by fixed path position, so they only work on URIs shaped like the output
 * of buildItemUri.
 */
package com.nd.commplatform.promot_obf;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * @description 我的游戏表
 */
public class DownloadGameContract implements BaseColumns {

    /** 表名 **/
    public static final String TABLE_NAME = "download_games";

    /** 游戏ID **/
    public static final String APP_ID = "appid";
    /** 图标URL **/
    public static final String ICON_URL = "icon_url";
    /** 游戏名称 **/
    public static final String GAME_NAME = "game_name";
    /** 详情页URL **/
    public static final String DETAIL_URL = "detail_url";
    /** 包标识 **/
    public static final String PKG_IDENTIFIER = "pkg_identifier";
    /** 版本名称 **/
    public static final String VERSION_NAME = "version_name";
    /** 版本号 **/
    public static final String VERSION_CODE = "version_code";
    /** 安装包字节数 **/
    public static final String PKG_SIZE_BYTES = "pkg_size_bytes";
    /** 安装包大小显示文本 **/
    public static final String PKG_SIZE_DISPLAY = "pkg_size_disp";
    /** 下载URL **/
    public static final String DOWNLOAD_URL = "download_url";
    /** 下载类别 **/
    public static final String KEPT_DOWNLOAD_CATEGORY = "download_category";
    /** 下载时间 **/
    public static final String DOWNLOAD_TICKS = "download_ticks";
    /** 下载真实地址URL **/
    public static final String DOWNLOAD_REAL_URL = "download_real_url";
    /** 是否通知完成标志位 **/
    public static final String DOWNLOAD_NOTIFY = "download_notify";
    /** 下载包URI **/
    public static final String DOWNLOAD_PACKAGE_URI = "download_package_uri";

    /** 创建表的字符串 **/
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY"
            + " AUTOINCREMENT," + APP_ID + " INTEGER NOT NULL," + ICON_URL + " TEXT," + GAME_NAME + " TEXT,"
            + DETAIL_URL + " TEXT ," + PKG_IDENTIFIER + " TEXT NOT NULL," + VERSION_NAME + " TEXT," + VERSION_CODE
            + " INTEGER NOT NULL," + PKG_SIZE_BYTES + " INTEGER," + PKG_SIZE_DISPLAY + " TEXT," + DOWNLOAD_URL
            + " TEXT NOT NULL," + KEPT_DOWNLOAD_CATEGORY + " INTEGER NOT NULL," + DOWNLOAD_REAL_URL + " TEXT,"
            + DOWNLOAD_NOTIFY + " INTEGER," + DOWNLOAD_TICKS + " INTEGER NOT NULL," + DOWNLOAD_PACKAGE_URI + " TEXT"
            + ")";

    public static final Uri contentUri = ProviderAuthority.contentUri.buildUpon().appendPath("downloadgame").build();

    /**
     * 根据包名和版本号创建新的Uri.
     * @param pkgIdentifier 包标识
     * @param versionCode 版本号
     * @return Uri对象
     */
    public static Uri buildItemUri(String pkgIdentifier, int versionCode) {
        // Appends two path segments. For example ("a.b", 7) gives .../downloadgame/a.b/7, and
        // appendPath encodes any characters that are not allowed in a segment.
        return contentUri.buildUpon().appendPath(pkgIdentifier).appendPath(String.valueOf(versionCode)).build();
    }

    /**
     * 从Uri中获取包名.
     * @param uri Uri对象
     * @return 包名
     */
    public static String getPkgIdentifierFromUri(Uri uri) {
        // Index 1 is used because index 0 is the downloadgame segment. A URI with fewer segments
        // makes get throw IndexOutOfBoundsException.
        return uri.getPathSegments().get(1);
    }

    /**
     * 从Uri中获取版本号.
     * @param uri Uri对象
     * @return 版本号
     */
    public static String getVersionCodeFromUri(Uri uri) {
        // Returns the version code as the raw string segment, so callers must parse it to an int
        // themselves.
        return uri.getPathSegments().get(2);
    }
}
