/*
 * Holds one user's account: ids on two systems, name, nickname, plain and md5 password, save and
 * auto-login flags, last login date, unit id and token. A new instance starts with empty name,
 * password, token and nickname through clear(). loadFromCursor fills every field except the token
 * from a database row, and the setters fill single fields.
 */
package com.nd.rj.common.account;

import android.database.Cursor;

import java.io.Serializable;

/**
 * 用户账号
 *
 */
public class UserAccount implements Serializable {
    private long uapUid; // uap 用户 id

    private String userName; // 用户名

    private String userNickName; // 用户昵称

    private String userPass; // 用户密码

    private String userPassMd5; // 用户密码 md5

    private boolean saveAccount; // 是否保存账户

    private boolean autoLogin; // 是否自动登录

    private String lastLoginDt; // 最后登录日期

    private int oapUnitId; // 单位 id

    private long oapUid; // oap 用户 id

    private String token; // token

    public UserAccount() {
        clear();
    }

    // 清理
    public void clear() {
        // Resets only the four string fields to empty strings. Ids, flags, the md5 password and
        // the login date keep their values.
        this.userName = "";
        this.userPass = "";
        this.token = "";
        this.userNickName = "";
    }

    public void setUapUid(long uapUid) {
        this.uapUid = uapUid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    // region load from cursor
    public boolean loadFromCursor(Cursor cursor) {
        // The cursor must already sit on a row, because each column is read by name from the
        // current position. The two flags are stored as text, and only the exact string "true"
        // sets them; null or any other text gives false. The token is not read here, and the
        // method returns true in every case.
        uapUid = cursor.getLong(cursor.getColumnIndex("UAP_UID"));
        userName = cursor.getString(cursor.getColumnIndex("USER_NAME"));
        userNickName = cursor.getString(cursor.getColumnIndex("USER_NICK_NAME"));
        userPass = cursor.getString(cursor.getColumnIndex("USER_PASS"));
        userPassMd5 = cursor.getString(cursor.getColumnIndex("USER_PASS_MD5"));
        saveAccount = "true".equals(cursor.getString(cursor.getColumnIndex("ISSAVEACCOUNT")));
        autoLogin = "true".equals(cursor.getString(cursor.getColumnIndex("ISAUTOLOGIN")));
        lastLoginDt = cursor.getString(cursor.getColumnIndex("LAST_LOGIN_DT"));
        oapUnitId = cursor.getInt(cursor.getColumnIndex("OAP_UNIT_ID"));
        oapUid = cursor.getLong(cursor.getColumnIndex("OAP_UID"));
        return true;
    }

    // endregion

    public long getUapUid() {
        return uapUid;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserPass() {
        return userPass;
    }

    public String getUserPassMd5() {
        return userPassMd5;
    }

    public boolean isSaveAccount() {
        return saveAccount;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public String getToken() {
        return token;
    }

    public long getOapUid() {
        return oapUid;
    }

    public int getOapUnitId() {
        return oapUnitId;
    }

}
