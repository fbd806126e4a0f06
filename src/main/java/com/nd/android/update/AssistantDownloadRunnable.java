/*
 * Runs one download of path through SmartUpdater's shared assistant downloader, passing listener
 * along, and turns any exception from it into onDownloadFail on callback.
 */
package com.nd.android.update;

import com.nd.android.update.aidl.UpdateCallback;
import com.nd.android.update.util.Logger;

class AssistantDownloadRunnable implements Runnable {
    private final String path;
    private final UpdateCallback listener;
    private final UpdateListener callback;

    AssistantDownloadRunnable(ConnectRunnable connectRunnable, String path, UpdateCallback listener,
                              UpdateListener callback) {
        this.path = path;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any exception, checked or runtime, is caught, so a failed download never escapes this
        // thread; with a null callback it is only printed.
        try {
            Logger.log("开始连接91助手下载");
            SmartUpdater.assistantDownloader.download(path, listener);
        } catch (Exception e) {
            if (callback != null) {
                callback.onDownloadFail();
            }
            e.printStackTrace();
        }
    }
}
