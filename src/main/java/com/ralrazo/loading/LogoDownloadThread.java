/*
 * Started by LoadingManager once the background queue is drained. It starts a download task for
 * every queued logo in turn and saves each one under a hash of its icon URL plus .jpg, so that
 * LoadingManager.decodeLogo can find it. Each task that starts is logged with its stat label, and
 * the logos queue is read but not emptied.
 */
package com.ralrazo.loading;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.ralrazo.CommData.LogoInfo;
import com.ralrazo.analytics.CalendarAnalytics;
import com.common.android.lib.util.hash.HashUtil;
import com.nd.android.update.QuietDownloadTask;

class LogoDownloadThread extends Thread {

    final LoadingManager manager;

    LogoDownloadThread(LoadingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Entries stay in the queue, so a later run downloads them again with overwrite on.
        for (int i = 0; i < manager.logos.size(); i++) {
            LogoInfo info = manager.logos.get(i);
            QuietDownloadTask task = new QuietDownloadTask(manager.context);
            task.setCategory("logo");
            task.setSaveDir(LoadingManager.loadingDir);
            String filename = HashUtil.hash(info.icon) + ".jpg";
            task.setFileName(filename);
            task.setUrl(info.icon);
            task.setOverwrite(true);
            task.setAutoDownload(false);
            if (task.start((PendingIntent) null)) {
                // 开始统计非null的lable,如果为null,则为logoDownload_null_label
                String lable = info.stat.lable;
                // A null or empty label falls back to a fixed placeholder label.
                if (lable == null || TextUtils.isEmpty(lable)) {
                    lable = "logoDownload_null_label";
                }

                if (info.act != null && !TextUtils.isEmpty(info.act)) {
                    CalendarAnalytics.trackEventWithLabel(manager.context, 100016, lable);
                } else {
                    CalendarAnalytics.trackEventWithLabel(manager.context, 100018, lable);
                }
            }
        }
    }

}
