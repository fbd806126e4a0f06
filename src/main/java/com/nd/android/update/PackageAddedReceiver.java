/*
 * Listens for package-added broadcasts and acts on two packages. When the assistant app is added,
 * it deletes filePath, tells assistantCallback, drops the shared receiver and starts an assistant
 * download of packageName. When installedPackage is added, it tells callback and drops the shared
 * receiver. Other packages are ignored.
 */
package com.nd.android.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.update.util.Logger;

import java.io.File;

class PackageAddedReceiver extends BroadcastReceiver {
    private String filePath;
    private String packageName;
    /**
     * Package whose addition counts as the install this receiver waits for.
     */
    private String installedPackage;
    private UpdateListener callback;
    private UpdateListener assistantCallback;

    public PackageAddedReceiver(String filePath, String installedPackage,
                                String packageName, UpdateListener assistantCallback, UpdateListener callback) {
        this.filePath = filePath;
        this.installedPackage = installedPackage;
        this.packageName = packageName;
        this.callback = callback;
        this.assistantCallback = assistantCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // 收到安装完成的广播
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // For a package: data URI the scheme-specific part is the bare package name, the
                // value both branches compare against.
                String installedPackageName = intent.getData().getSchemeSpecificPart();
                // 91助手安装完成
                if (installedPackageName != null
                        && installedPackageName.equals("com.belnevio.android.pandaspace")) {
                    // The assistant check comes first, so if installedPackage also names the
                    // assistant's package this branch runs and the second never does.
                    Logger.log("91助手安装成功");
                    // 删除下载的91助手安装包
                    File assistantApk = new File(filePath);
                    if (assistantApk.exists()) {
                        assistantApk.delete();
                    }
                    if (assistantCallback != null) {
                        assistantCallback.onInstallSuccess();
                    }
                    // Unregisters whatever SmartUpdater.receiver holds and clears the slot before
                    // the follow-up download starts, so later broadcasts stop reaching it.
                    if (SmartUpdater.receiver != null) {
                        context.unregisterReceiver(SmartUpdater.receiver);
                        SmartUpdater.receiver = null;
                    }
                    SmartUpdater.downloadWithAssistant(context, packageName, callback);
                } else if (installedPackageName != null
                        && installedPackageName.equals(installedPackage)) {
                    Logger.log(installedPackageName + " 安装成功");
                    if (callback != null) {
                        callback.onInstallSuccess();
                    }
                    if (SmartUpdater.receiver != null) {
                        context.unregisterReceiver(SmartUpdater.receiver);
                        SmartUpdater.receiver = null;
                    }
                }
            }
        } catch (Exception e) {
            // 忽略处理过程中的异常
        }
    }

}
