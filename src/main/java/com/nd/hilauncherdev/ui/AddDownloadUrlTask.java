/*
 * Runnable queued by DownloadHelper.downloadByUrl. On its worker thread it binds the shared
 * download service if needed, then asks that service to download the URL. A null URL or a missing
 * client does nothing.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;

class AddDownloadUrlTask implements Runnable {

    private final Context context;
    private final String url;

    AddDownloadUrlTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadHelper.bindService(context);
        if (url != null && DownloadHelper.downloadService != null) {
            DownloadHelper.downloadService.downloadByUrl(url);
        }
    }

}
