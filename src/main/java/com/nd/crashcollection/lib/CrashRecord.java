/*
 * Holds one crash row as plain fields with getters and setters and no checks. CrashDatabaseHelper
 * fills a record from a cursor, and UploadCrashInfoService reads it to build the JSON report.
 */
package com.nd.crashcollection.lib;

public class CrashRecord {
    private int androidSdk;
    private String androidRelease;
    private String language;
    private int appVersion;
    private String networkType;
    private String crashType;
    private String crashInfo;
    /**
     * Rows added before this column existed hold an empty string here; buildReport also sends a
     * null value as an empty string.
     */
    private String crashStackMd5;
    /**
     * Value of the table's key column; markUploaded takes these values to flag rows as sent.
     */
    private long crashTime;
    
    public int getAndroidSdk() {
        return androidSdk;
    }

    public void setAndroidSdk(int androidSdk) {
        this.androidSdk = androidSdk;
    }

    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAndroidRelease() {
        return androidRelease;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setAndroidRelease(String androidRelease) {
        this.androidRelease = androidRelease;
    }

    public String getLanguage() {
        return language;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setCrashType(String crashType) {
        this.crashType = crashType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setCrashInfo(String common) {
        this.crashInfo = common;
    }

    public String getCrashType() {
        return crashType;
    }
    
    public void setCrashStackMd5(String md5) {
        this.crashStackMd5 = md5;
    }

    public String getCrashInfo() {
        return crashInfo;
    }
    
    public String getCrashStackMd5() {
        return crashStackMd5;
    }

    public long getCrashTime() {
        return crashTime;
    }
}
