/*
 * Downloads the assistant app off the main thread and, on success, installs it while listening for
 * it to be added. doInBackground returns the downloader's boolean. onPostExecute runs on the main
 * thread and either sets up SmartUpdater's shared package receiver and starts the install, or
 * reports onDownloadFail.
 */
package com.nd.android.update;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import com.nd.android.update.util.AssistantDownloader;
import com.nd.android.update.util.Logger;

/**
 * <p>
 * 91助手下载任务. <br>
 * </p>
 */

class AssistantDownloadTask extends AsyncTask<String, Void, Boolean> {
    private final Context context;
    private final String savePath;
    private final String packageName;
    private final Handler progressHandler;
    private final Handler notifyHandler;
    private final String name;
    private final UpdateListener callback;
    private final UpdateListener secondCallback;

    AssistantDownloadTask(Context context, String savePath, String packageName,
            Handler progressHandler, Handler notifyHandler, String name,
            UpdateListener callback, UpdateListener secondCallback) {
        super();
        this.context = context;
        this.savePath = savePath;
        this.packageName = packageName;
        this.progressHandler = progressHandler;
        this.notifyHandler = notifyHandler;
        this.name = name;
        this.callback = callback;
        this.secondCallback = secondCallback;
    }

    /**
     * Runs on the background thread; savePath and packageName go straight to AssistantDownloader
     * with both handlers, and its true or false picks the branch in onDownloadFinished.
     */
    protected Boolean downloadAssistant(String... params) {
        return AssistantDownloader
                .download(context, savePath, packageName, progressHandler, notifyHandler);
    }

    protected void onDownloadFinished(Boolean result) {
        if (result) {
            Context appContext = context.getApplicationContext();
            // Any earlier receiver is released before the static slot is overwritten, so only one
            // package receiver is held at a time.
            SmartUpdater.releaseReceiver(appContext);
            // Argument order matters: packageName fills the receiver's file slot, which it deletes
            // once the assistant package is added; name is what it then downloads through the
            // assistant; callback and secondCallback become its assistant and follow-up listeners.
            SmartUpdater.receiver = new PackageAddedReceiver(packageName,
                    "com.belnevio.android.pandaspace", name,
                    callback, secondCallback);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            // Registered before installApk runs, so the package-added broadcast for this install
            // is already being listened for.
            appContext.registerReceiver(SmartUpdater.receiver, intentFilter);
            if (SmartUpdater.needsPreparation(context, packageName)) {
                SmartUpdater.prepareFile(context, packageName);
            }
            SmartUpdater.installApk(context, packageName);
            if (callback != null) {
                callback.onInstallStart();
            }
        } else {
            Logger.log("下载91助手失败");
            if (callback != null) {
                callback.onDownloadFail();
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return downloadAssistant(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDownloadFinished(result);
    }

}
