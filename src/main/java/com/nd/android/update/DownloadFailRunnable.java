/*
 * Logs a failed upgrade download, sends the handler an empty what 2 message, which
 * NotificationProgressHandler shows as failure text with an empty bar, then calls onDownloadFail;
 * a null handler or callback is skipped.
 */
package com.nd.android.update;

import android.os.Handler;
import android.os.Message;

import com.nd.android.update.util.Logger;

class DownloadFailRunnable implements Runnable {
    /**
     * 回调接口
     */
    private final UpdateListener callback;

    /**
     * 进度显示通知
     */
    private final Handler handler;

    /**
     * 构建下载失败事件的处理线程
     *
     * @param mgr
     * @param handler
     * @param callback
     */
    DownloadFailRunnable(UpgradeManager mgr, Handler handler, UpdateListener callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /*
     * 下载失败事件处理
     */
    @Override
    public void run() {
        Logger.log("升级下载失败");
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 2; // 失败标记
            handler.sendMessage(msg);
        }
        if (callback != null) {
            callback.onDownloadFail();
        }
    }
}
