package com.ralrazo.dialog;

import android.widget.Toast;

import com.nd.android.update.UpdateListener;

/**
 * Hears an update that is launched (smart upgrade) or installed after a download: tells when the
 * install starts and when the upgrade could not be fetched.
 */
class UpdateLaunchCallback extends UpdateListener {

    final UpdateManager manager;

    UpdateLaunchCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInstallStart() {
        Toast.makeText(manager.appContext, "正在安装新版本", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadFail() {
        Toast.makeText(manager.appContext, "升级失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
