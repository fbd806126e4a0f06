/*
 * Runnable behind DownloadHelper.cancelDownload. After binding the shared service, it looks up the
 * download info for a URL and cancels that download. Only on success does it pass the info to
 * DownloadStateHandler with the value 2.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;

import com.nd.hilauncherdev.download.DownloadStateHandler;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class DownloadStartTask implements Runnable {

    private final Context context;
    private final String url;

    DownloadStartTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadHelper.bindService(context);
        if (url != null && DownloadHelper.downloadService != null) {
            // Info is read before cancelling, and the state handler runs only when cancelDownload
            // reports success.
            BaseDownloadInfo info = DownloadHelper.getDownloadInfo(context, url);
            boolean result = DownloadHelper.downloadService.cancelDownload(url);
            if (result) {
                DownloadStateHandler.handle(context, info, 2);
            }
        }
    }

}
