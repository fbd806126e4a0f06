/*
 * Receives download-service results and reposts each one to the list view's handler, so any reload
 * starts from the handler's thread.
 */
package com.nd.hilauncherdev.ui;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.ResultCallback;

class DownloadResultCallback implements ResultCallback<Boolean> {
    final LocalThemeListView owner;

    DownloadResultCallback(LocalThemeListView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Boolean... result) {
        owner.handler.post(new DownloadResultRunnable(this, result));
    }
}
