/*
 * Click handler for the normal-upgrade button. It dismisses the dialog, logs event 480101, and
 * then queues the package at upgradeInfo.downUrl through DownloadService.
 */
package com.ralrazo.UI1;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.UI.R;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;

/**
 * 普通升级按钮点击事件监听器
 */
class NormalUpgradeListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;
    private final UpgradeInfo upgradeInfo;

    NormalUpgradeListener(AlertDialog dialog, Context context, UpgradeInfo info) {
        this.dialog = dialog;
        this.context = context;
        this.upgradeInfo = info;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // UpdateCancelListener uses the same event id 480101, so only the label tells upgrade and
        // cancel apart.
        CalendarAnalytics.trackEventWithLabel(context, 480101, "普通升级");
        
        // The task settings match DirectDownloadListener, including notification id 3002. Change
        // both together so the two paths keep saving the same file.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTitle(context.getString(R.string.app_name));
        downloadTask.setSaveDir("nd/91weather/update");
        downloadTask.setFileName("update.apk");
        downloadTask.setUrl(upgradeInfo.downUrl);
        downloadTask.setNotifyId(3002);
        DownloadService.startDownload(context, downloadTask);
    }
}
