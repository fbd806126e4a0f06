/*
 * Executable that queues a download of a fixed app package from a hard-coded URL through
 * DownloadService, with notification id 3003. It saves into the same folder as LongyiUpgradeAction
 * under a different file name.
 */
package com.ralrazo.UI1;

import android.content.Context;

import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;

/**
 * 91Todo下载操作
 */
class Todo91UpgradeAction implements Executable {

    private final Context context;

    Todo91UpgradeAction(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTitle("91Todo");
        downloadTask.setSaveDir("/91Calendar/soft");
        downloadTask.setFileName("91Todo.apk");
        downloadTask.setUrl("http://todo.example/Download/Todo_Android_Weather.apk");
        downloadTask.setNotifyId(3003);
        DownloadService.startDownload(context, downloadTask);
    }
}
