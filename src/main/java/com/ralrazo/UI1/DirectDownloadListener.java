/*
 * Dialog button handler that dismisses the dialog and queues a download of the package at
 * upgradeInfo.downUrl through DownloadService, titled with the app name. downUrl is read at click
 * time, not at construction.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.UI.R;
import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;

/**
 * 直接下载按钮点击事件监听器
 */
class DirectDownloadListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final UpgradeInfo upgradeInfo;

    DirectDownloadListener(Context context, UpgradeInfo info) {
        this.context = context;
        this.upgradeInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTitle(context.getString(R.string.app_name));
        downloadTask.setSaveDir("nd/91weather/update");
        downloadTask.setFileName("update.apk");
        downloadTask.setUrl(upgradeInfo.downUrl);
        // Uses the same notification id, folder and file name as NormalUpgradeListener.
        downloadTask.setNotifyId(3002);
        DownloadService.startDownload(context, downloadTask);
    }
}
