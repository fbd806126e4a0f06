/*
 * Executable that queues a download of a fixed extra app package, from a hard-coded URL into a
 * fixed folder, through DownloadService. Its notification id 3004 differs from the ids 3002 and
 * 3003 used by the other download paths here.
 */
package com.ralrazo.UI1;

import android.content.Context;

import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;

/**
 * 龙易运势下载操作
 */
class LongyiUpgradeAction implements Executable {

    private final Context context;

    LongyiUpgradeAction(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTitle("龙易运势");
        downloadTask.setSaveDir("/91Calendar/soft");
        downloadTask.setFileName("龙易运势.apk");
        downloadTask.setUrl("http://soft.example/download/rj/divine_android.apk");
        downloadTask.setNotifyId(3004);
        DownloadService.startDownload(context, downloadTask);
    }
}
