package com.nd.android.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.update.util.AssistantDownloader;

import java.io.File;

/**
 * Downloads one target's package and starts its install. The events go to the main thread through
 * the Download*Runnable and InstallRunnable classes.
 */
class UpgradeManager {
    private final Context context;
    private final UpdateTarget target;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UpgradeManager(Context context, UpdateTarget target) {
        this.context = context;
        this.target = target;
    }

    /**
     * Runs on the calling thread. notifyHandler (may be null) gets the percentage, then success or
     * failure; so does callback.
     */
    boolean download(final Handler notifyHandler, final UpdateListener callback) {
        final int[] lastPercent = {-1};
        boolean ok = AssistantDownloader.fetch(target.url, new File(target.filePath),
                new AssistantDownloader.Progress() {
                    @Override
                    public void onProgress(long current, long total) {
                        int percent = total > 0 ? (int) (current * 100 / total) : 0;
                        if (percent != lastPercent[0]) {
                            lastPercent[0] = percent;
                            mainHandler.post(new DownloadCompleteRunnable(UpgradeManager.this, context,
                                    current, total, total > 0 ? notifyHandler : null, callback));
                        }
                    }
                }, null);
        if (ok) {
            mainHandler.post(new DownloadSuccessRunnable(this, notifyHandler, callback));
        } else {
            mainHandler.post(new DownloadFailRunnable(this, notifyHandler, callback));
        }
        return ok;
    }

    /**
     * Tells callback that the install starts, waits for the target's package to be added and opens
     * the installer for the downloaded file.
     */
    void install(UpdateListener callback) {
        new InstallRunnable(this, callback, target.packageName, context).run();
        if (SmartUpdater.needsPreparation(context, target.filePath)) {
            SmartUpdater.prepareFile(context, target.filePath);
        }
        SmartUpdater.installApk(context, target.filePath);
    }
}
