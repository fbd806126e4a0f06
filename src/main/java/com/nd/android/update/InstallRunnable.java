/*
 * Marks the start of an install and arms a receiver for its completion. The listener hears
 * onInstallStart first, then any previous shared receiver is released and a new one is registered
 * for package-added broadcasts on the application context.
 */
package com.nd.android.update;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.android.update.util.Logger;

class InstallRunnable implements Runnable {
    /**
     * 回调接口
     */
    private final UpdateListener callback;

    /**
     * 当前下载逻辑面所在Context
     */
    private final Context context;

    /**
     * 待安装的包名（安装完成广播据此匹配）
     */
    private final String filePath;

    /**
     * 构建安装开始事件的处理线程
     *
     * @param mgr
     * @param callback
     */
    InstallRunnable(UpgradeManager mgr, UpdateListener callback, String filePath, Context context) {
        this.callback = callback;
        this.filePath = filePath;
        this.context = context;
    }

    /*
     * 安装开始事件处理
     */
    @Override
    public void run() {
        Logger.log("升级安装开始");
        if (callback != null) {
            callback.onInstallStart();
        }
        Context appContext = context.getApplicationContext();
        SmartUpdater.releaseReceiver(appContext);
        // filePath is passed as both the package to match and the follow-up name, with no file and
        // no assistant listener, so an added package equal to filePath, other than the
        // assistant's, reports onInstallSuccess to callback.
        SmartUpdater.receiver = new PackageAddedReceiver(null, filePath, filePath, null,
                callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        appContext.registerReceiver(SmartUpdater.receiver, intentFilter);
    }
}
