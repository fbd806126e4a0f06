/*
 * Describes one app-package download on top of TaskInfo, adding a source URL, md5, save path,
 * retry count and thread count. It accepts .npk, .apk and .xdt files, keeps them in the apps
 * directory and names them with a key built by TaskUtil. validate requires a source URL, a package
 * name and a non-negative version code before the task is used.
 */
package com.belnevio.mobomarket.download.task;

import android.text.TextUtils;

import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.manager.DownloadPaths;
import com.belnevio.mobomarket.download.manager.TaskUtil;

import java.io.File;
import java.io.Serializable;

public class AppTaskInfo extends TaskInfo implements Serializable {

    private String fileMd5;
    private String sourceUrl;

    protected AppKind kind;

//    日志
    private String logTag;

//    默认4线程
    public int threadCount = 4;

    /**
     * Set only by markCompleted; nothing here sets it back to false.
     */
    public boolean completed = false;

    private String savePath;

    private int appVersion;

    private int retryTimes = 0;

    /**
     * allowedExtensions is already created by TaskInfo's instance initializer, which runs before
     * this body. scanExistingFile tries the extensions in this order, so an existing .npk is found
     * ahead of an .apk with the same key.
     */
    public AppTaskInfo() {
        allowedExtensions.add(".npk");
        allowedExtensions.add(".apk");
        allowedExtensions.add(".xdt");
    }





    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setThreadCount(int count) {
        threadCount = count;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setFileMd5(String md5) {
        this.fileMd5 = md5;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setSavePath(String path) {
        this.savePath = path;
    }

    public void setKind(AppKind kind) {
        this.kind = kind;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }






    /**
     * Replaces TaskInfo's name_versionCode key, so equals, scanning and the target file name all
     * follow TaskUtil's key.
     */
    @Override
    public String getTaskKey() {
        return TaskUtil.buildTaskKey(this);
    }

    public void markCompleted() {
        completed = true;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Returns -10 when the URL or package name is empty or the version code is negative, and 0
     * otherwise. On success, an empty display name is filled with the source URL; for example,
     * name "" becomes the URL.
     */
    @Override
    public int validate() {
        String src = getSourceUrl();
        String pn = getPackageName();
        int vc = getVersionCode();

        int errorCode = 0;
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(pn) || vc < 0) {
            errorCode = -10;

            if (DownloadConfig.enableNetworkLog)
                DebugLog.logInfo(logTag, "任务信息错误："+toString());
        } else {
            if (TextUtils.isEmpty(getDisplayName())) setName(getSourceUrl());
        }
        return errorCode;
    }

    @Override
    public File getTargetFile() {
        // In the apps directory, named by the key and the extension found (scan or download), .apk
        // while none is known.
        return new File(getDownloadDir(), getTaskKey()+(TextUtils.isEmpty(extension)?".apk":extension));
    }

    @Override
    public String getDownloadDir() {
        // Unlike TaskInfo.getDownloadDir, this does not create the directory.
        return DownloadPaths.appsDir;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    @Override
    public String toString() {
        // Reports appVersion, not the versionCode that forms part of the key.
        return "AppTaskInfo [name="+name+"], vc="+appVersion+"]";
    }
}
