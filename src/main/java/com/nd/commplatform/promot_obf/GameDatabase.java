/*
 * Wraps the SQLite database created by DatabaseHelper in static, class-synchronized methods for
 * the game detail and download tables. Each method opens the database, runs one statement and
 * closes it in finally, so no connection is held between calls. init must run before any other
 * method. Until then databaseHelper is null, and the resulting NullPointerException is caught,
 * printed and ignored like any other exception, so the call does nothing and findGameDetail
 * returns null. Failures are never reported to callers.
 */
package com.nd.commplatform.promot_obf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库访问（下载项与游戏详情）
 */
public class GameDatabase {
    /** Helper static变量 */
    private static DatabaseHelper databaseHelper;
    
    /**
     * 初始化Helper.
     * @param context 上下文对象
     */
    public static synchronized void init(Context context) {
        // Replaces any earlier helper. This static field is shared by every method below.
        databaseHelper = new DatabaseHelper(context);
    }
    
    /**
     * 在本地数据库删除游戏详情.
     * @param appId 游戏ID
     */
    private static synchronized void deleteGameDetail(long appId) {
        // Declared outside the try block so that finally can close the database even when the
        // delete throws.
        SQLiteDatabase db = null;
        try {
            // 获取本地数据库
            db = databaseHelper.getWritableDatabase();
            // 执行删除操作（传参：表名 检索语句 检索语句对应的参数）
            db.delete(GameDetailContract.TABLE_NAME, GameDetailContract.APP_ID + "=?", new String[] { String
                    .valueOf(appId) });
        } catch (Exception exp) {
            // The error is only printed, so a failed delete still lets saveGameDetail go on to
            // insert a second row for the same appid.
            exp.printStackTrace();
        } finally {
            // 关闭数据库（确保数据库关闭）
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 将游戏详情保存到本地数据库.
     * @param gameDetail 游戏详情领域对象
     */
    public static synchronized void saveGameDetail(GameDetailRecord gameDetail) {
        // A null record is ignored. The stored record is replaced by a delete followed by an
        // insert. Both run under the same class lock, so no other GameDatabase call runs between
        // them, though they are not one SQL transaction.
        if (gameDetail != null) {
            // 先删除已经存在的游戏详情
            deleteGameDetail(gameDetail.getAppId());
            SQLiteDatabase db = null;
            try {
                // 打开数据库
                db = databaseHelper.getWritableDatabase();
                // 插入游戏详情（参数：表名 ContentValues）
                db.insert(GameDetailContract.TABLE_NAME, null, gameDetail.toContentValues());
            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                // 关闭数据库
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * 从本地数据库取指定游戏的详情.
     * @param appId 游戏ID
     * @return 游戏详情
     */
    public static synchronized GameDetailRecord findGameDetail(long appId) {
        GameDetailRecord g = null;
        SQLiteDatabase db = null;
        try {
            // 打开数据库
            db = databaseHelper.getReadableDatabase();
            // 封装查询条件
            String selection = GameDetailContract.APP_ID + "=?";
            String[] selectionArgs = new String[] { String.valueOf(appId) };
            // 查询本地数据库
            Cursor cursor = db.query(GameDetailContract.TABLE_NAME, null, selection, selectionArgs, null, null, null);
            // moveToFirst returns false on an empty result. The isAfterLast check below covers
            // that case and leaves g null.
            cursor.moveToFirst();
            // 存在记录
            if (!cursor.isAfterLast()) {
                // 构造游戏详情领域对象
                g = new GameDetailRecord(cursor);
                cursor.close();
            }
            cursor.close();
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            // 关闭数据库
            if (db != null) {
                db.close();
            }
        }
        // Returns null when no row matches, when the query fails, or before init has been called.
        return g;
    }

    /**
     * 将下载项加入本地数据库.
     * @param cv
     */
    public static synchronized void insertDownload(ContentValues cv) {
        SQLiteDatabase db = null;
        try {
            // 打开数据库
            db = databaseHelper.getWritableDatabase();
            // 执行插入
            db.insertOrThrow(DownloadGameContract.TABLE_NAME, null, cv);
        } catch (Exception exp) {
            // insertOrThrow throws on constraint failures, such as a null in a NOT NULL column
            // like appid, pkg_identifier, version_code, download_url, download_category or
            // download_ticks. The exception is printed and no row is written.
            exp.printStackTrace();
        } finally {
            // 关闭数据库连接
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更新下载项.
     * @param cv 值对
     * @param pkgIdentifier 包标识
     * @param versionCode 版本号
     */
    public static synchronized void updateDownload(ContentValues cv, String pkgIdentifier, int versionCode) {
        SQLiteDatabase db = null;
        try {
            // 打开数据库连接
            db = databaseHelper.getWritableDatabase();
            // 执行更新
            // (参数：表名 待更新的数据 whereClause whereClause对应的参数值)
            db.update(DownloadGameContract.TABLE_NAME, cv,
                    DownloadGameContract.PKG_IDENTIFIER + "=?" + " and " + DownloadGameContract.VERSION_CODE + "=?",
                    new String[] { pkgIdentifier, String.valueOf(versionCode) });
        } catch (Exception exp) {
            // The update matches both the package identifier and the version code, so other
            // versions of the same package are untouched. If no row matches, nothing changes and
            // no error is raised.
            exp.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除下载项.
     * @param pkgIdentifier 包标识
     * @param versionCode 版本 
     */
    public static synchronized void deleteDownload(String pkgIdentifier, int versionCode) {
        SQLiteDatabase db = null;
        try {
            // 打开数据库
            db = databaseHelper.getWritableDatabase();
            // 执行删除
            db.delete(DownloadGameContract.TABLE_NAME, DownloadGameContract.PKG_IDENTIFIER + "=?" + " and "
                    + DownloadGameContract.VERSION_CODE + "=?", new String[] { pkgIdentifier, String.valueOf(versionCode) });
        } catch (Exception exp) {
            // As in updateDownload, only the row with this exact package identifier and version
            // code is removed.
            exp.printStackTrace();
        } finally {
            // 关闭数据库
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 清空游戏详情项.
     */
    public static synchronized void clearGameDetails() {
        SQLiteDatabase db = null;
        try {
            // 打开数据库
            db = databaseHelper.getWritableDatabase();
            // 执行删除
            db.delete(GameDetailContract.TABLE_NAME, null, null);
        } catch (Exception exp) {
            // Passing null as the where clause deletes every row in game_details. The download
            // table is not touched.
            exp.printStackTrace();
        } finally {
            // 关闭数据库
            if (db != null) {
                db.close();
            }
        }
    }
}
