/*
 * Runnable queued by DownloadHelper.downloadTheme. It binds the shared service, registers the
 * theme download, then downloads the preview image. As DownloadHelper calls it, targetDir receives
 * the image URL and fileName the local thumbnail path.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;

import com.nd.hilauncherdev.util.ThemeDownloadUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class DownloadTask implements Runnable {

    private final Context context;
    private final BaseDownloadInfo info;
    private final String targetDir;
    private final String fileName;

    DownloadTask(Context context, BaseDownloadInfo info, String targetDir,
            String fileName) {
        this.context = context;
        this.info = info;
        this.targetDir = targetDir;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        DownloadHelper.bindService(context);
        // addDownloadInfo ignores a null info or an unbound client, but the image download on the
        // next line runs either way.
        DownloadHelper.addDownloadInfo(info);
        ThemeDownloadUtil.downloadImage(targetDir, fileName);
    }

}
