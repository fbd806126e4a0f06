/*
 * Advances the background download chain after each BackgroundDownloadThread reports: it drops the
 * head entry, then starts the next download or, when none remain, starts the logo downloads and
 * clears the flag.
 */
package com.ralrazo.loading;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.BackgroudInfo;

class BackgroundHandler extends Handler {

    final LoadingManager manager;

    BackgroundHandler(LoadingManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (manager.backgrounds != null && !manager.backgrounds.isEmpty()) {
            // The entry just handled is removed whether or not its download started.
            BackgroudInfo info = manager.backgrounds.remove(0);
            int count = msg.what;
            // 继续下载
            if (manager.backgrounds.size() > 0) {
                manager.startBackgroundDownload();
                return;
            }
        }
        manager.startLogoDownload();
        manager.downloading = false;
    }
}
