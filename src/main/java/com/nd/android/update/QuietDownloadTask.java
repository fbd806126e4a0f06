package com.nd.android.update;

import android.app.PendingIntent;
import android.content.Context;

/**
 * A quiet download (no notification) filed under a category, e.g. the loading screen's images. An
 * existing file is kept unless overwrite is set; with autoDownload the download runs in
 * DownloadService and start() returns at once.
 */
public class QuietDownloadTask extends DownloadTask {
    private static final long serialVersionUID = 1L;

    private final transient Context appContext;
    private String category;
    private boolean overwrite;
    private boolean autoDownload = true;

    public QuietDownloadTask(Context context) {
        super(context);
        this.appContext = context;
        setAutoInstall(false);
    }

    public void setCategory(String category) {
        this.category = category;
        setTitle(category);
    }

    public String getCategory() {
        return category;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean start(PendingIntent contentIntent) {
        if (!overwrite && getFile().exists()) {
            return true;
        }
        if (autoDownload) {
            DownloadService.startDownload(appContext, this);
            return true;
        }
        return download(contentIntent);
    }
}
