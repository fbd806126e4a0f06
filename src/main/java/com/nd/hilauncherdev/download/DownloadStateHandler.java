package com.nd.hilauncherdev.download;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * Tells the theme shop's pages of a download's state: broadcast
 * com.nd.android.pandahome2_APK_DOWNLOAD_STATE with state, identification and progress.
 */
public class DownloadStateHandler {

    public static final String ACTION = "com.nd.android.pandahome2_APK_DOWNLOAD_STATE";

    public static void handle(Context context, BaseDownloadInfo info, int state) {
        if (info == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("state", state);
        intent.putExtra("identification", info.getId());
        intent.putExtra("progress", info.progress);
        context.sendBroadcast(intent);
    }
}
