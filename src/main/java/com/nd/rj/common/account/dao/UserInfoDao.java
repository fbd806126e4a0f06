/*
 * Reads and writes USERINFO rows as UserAccount objects through the shared ConfigDbHelper
 * executor. Each statement is built as a string, with single quotes doubled in text values. Saving
 * stamps LAST_LOGIN_DT above the table maximum, and getUserById(0) and getLatestUser rely on that
 * stamp. A lookup by uid with no match returns an empty UserAccount, while a lookup by name
 * returns null.
 */
package com.nd.rj.common.account.dao;

import android.database.Cursor;

import com.nd.rj.common.account.config.ConfigDbHelper;
import com.nd.rj.common.account.UserAccount;
import com.nd.rj.common.db.DbExecutor;
import com.nd.todo.common.R;

public class UserInfoDao {
    private static UserInfoDao instance = null;
    private DbExecutor helper = ConfigDbHelper.getInstance();

    public static UserInfoDao getInstance() {
        if(instance == null) {
            instance = new UserInfoDao();
        }

        return instance;
    }

    /**
     * Writing an existing UAP_UID replaces the whole row rather than merging fields into it.
     */
    public int replaceUser(UserAccount user) {
        int errorId = R.string.nd_set_user_info_error;
        String userPass = user.getUserPass();
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE INTO USERINFO([UAP_UID],[USER_NAME],[USER_NICK_NAME],[USER_PASS],");
        sql.append("[USER_PASS_MD5],[OAP_UNIT_ID],[OAP_UID],[ISSAVEACCOUNT],[ISAUTOLOGIN],[LAST_LOGIN_DT])");
        sql.append(" VALUES(");
        sql.append("").append(user.getUapUid()).append(",");
        // String.valueOf turns a null name into the text null before the quotes are doubled. For
        // example, O'Hara is written into the SQL as O''Hara.
        sql.append("\'").append(String.valueOf(user.getUserName()).replace("'", "''")).append("\',");
        sql.append("\'").append(ConfigDbHelper.escapeSql(user.getUserNickName())).append("\',");
        sql.append("\'").append(ConfigDbHelper.escapeSql(userPass)).append("\',");
        sql.append("\'").append(String.valueOf(user.getUserPassMd5()).replace("'", "''")).append("\',");
        sql.append("").append(user.getOapUnitId()).append(",");
        sql.append("").append(user.getOapUid()).append(",");
        // %b writes each flag as the text true or false.
        sql.append("\'").append(String.format("%b", new Object[]{Boolean.valueOf(user.isSaveAccount())})).append("\',");
        sql.append("\'").append(String.format("%b", new Object[]{Boolean.valueOf(user.isAutoLogin())})).append("\',");
        // The saved user gets a login stamp above every existing one, so it becomes the latest user
        sql.append("(select julianday(ifnull(max(LAST_LOGIN_DT), 0)) + 1 from userinfo))");
        // Worked stamps: on an empty table ifnull gives 0, so the first save gets 1 and the next
        // gets 2. Saving the current latest user again still raises its stamp by one.
        return this.helper.execSql(sql.toString());
    }

    public UserAccount getUserById(long uid) {
        UserAccount user = new UserAccount();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM USERINFO");
        // A uid of zero or below switches to the latest-user query instead of matching a uid.
        if(uid > 0L) {
            sql.append(String.format(" WHERE UAP_UID=%d ", new Object[]{Long.valueOf(uid)}));
        } else {
            sql.append(" order by LAST_LOGIN_DT desc limit 1;");
        }

        Cursor cursor = this.helper.query(sql.toString());
        if(cursor != null) {
            try {
                // When no row is found, the returned account stays as freshly constructed and is
                // not null.
                if(cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    user.loadFromCursor(cursor);
                }
            } catch (Throwable e) {
                ConfigDbHelper.closeCursor(cursor);
                throw e;
            }
        }

        ConfigDbHelper.closeCursor(cursor);
        return user;
    }

    public UserAccount getUserByName(String userName) {
        Object user = null;
        String where = " WHERE USER_NAME=\'" + String.valueOf(userName).replace("'", "''") + "\' ";
        String sql = "SELECT * FROM USERINFO" + where;
        Cursor cursor = this.helper.query(sql);
        if(cursor != null) {
            try {
                // An account is created only when a row exists, so a name with no match yields
                // null.
                if(cursor.getCount() > 0) {
                    user = new UserAccount();
                    cursor.moveToFirst();
                    ((UserAccount)user).loadFromCursor(cursor);
                }
            } catch (Throwable e) {
                ConfigDbHelper.closeCursor(cursor);
                throw e;
            }
        }

        ConfigDbHelper.closeCursor(cursor);
        return (UserAccount)user;
    }

    public UserAccount getLatestUser() {
        return this.getUserById(0L);
    }

    public int clearAll() {
        StringBuilder sql = new StringBuilder();
        sql.append("delete from USERINFO");
        return this.helper.execSql(sql.toString());
    }
}
