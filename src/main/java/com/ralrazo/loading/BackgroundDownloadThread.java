/*
 * Downloads the first queued background of the LoadingManager into its cache folder and posts
 * message 0 or 1 to the manager's handler, depending on whether the task started. The file name is
 * a hash of the image URL plus .jpg, the same name LoadingManager.backgroundFileName builds. The
 * handler then removes that head entry and starts the next thread, so the queue is drained one
 * entry per thread.
 */
package com.ralrazo.loading;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.analytics.CalendarAnalytics;
import com.common.android.lib.util.hash.HashUtil;
import com.nd.android.update.QuietDownloadTask;

class BackgroundDownloadThread extends Thread {

    final LoadingManager manager;

    BackgroundDownloadThread(LoadingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        // An empty queue ends the chain and clears the downloading flag, so that checkDownload can
        // start a new chain.
        if (manager.backgrounds.size() <= 0) {
            manager.downloading = false;
            return;
        }
        BackgroudInfo info = manager.backgrounds.get(0);
        QuietDownloadTask task = new QuietDownloadTask(manager.context);
        task.setCategory("background");
        task.setSaveDir(LoadingManager.loadingDir);
        String filename = HashUtil.hash(info.image) + ".jpg";
        task.setFileName(filename);
        task.setUrl(info.image);
        task.setOverwrite(true);
        task.setAutoDownload(false);
        // The boolean from start only picks which message is sent; the handler advances the queue
        // for both values.
        if (task.start((PendingIntent) null)) {
            // 开始统计非null的lable,如果为null,则为loadingDownload_null_label
            String lable = info.stat.lable;
            if (lable == null || TextUtils.isEmpty(lable)) {
                lable = "loadingDownload_null_label";
            }
            // Entries with an action string and entries without one are logged under different
            // event IDs.
            if (info.act != null && !TextUtils.isEmpty(info.act)) {
                CalendarAnalytics.trackEventWithLabel(manager.context, 100015, lable);
            } else {
                CalendarAnalytics.trackEventWithLabel(manager.context, 100017, lable);
            }
            manager.handler.sendEmptyMessage(0);
    
        } else {
            // 下载失败
            manager.handler.sendEmptyMessage(1);
        }
    }
}
