/*
 * Runnable behind DownloadHelper.removeDownload. It binds the shared download service if needed,
 * then removes the download for the URL. A null URL or a missing client is ignored.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;

class PauseDownloadTask implements Runnable {

    private final Context context;
    private final String url;

    PauseDownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadHelper.bindService(context);
        if (url != null && DownloadHelper.downloadService != null) {
            DownloadHelper.downloadService.removeDownload(url);
        }
    }

}
