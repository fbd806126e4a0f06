/*
 * Logs a successful upgrade download, sends the handler an empty what 1 message, which
 * NotificationProgressHandler handles by cancelling its notification, then calls
 * onDownloadSuccess; a null handler or callback is skipped.
 */
package com.nd.android.update;

import android.os.Handler;
import android.os.Message;

import com.nd.android.update.util.Logger;

class DownloadSuccessRunnable implements Runnable {
    /**
     * 回调接口
     */
    private final UpdateListener callback;

    /**
     * 进度显示通知
     */
    private final Handler handler;

    /**
     * 构建下载成功事件的处理线程
     *
     * @param mgr
     * @param handler
     * @param callback
     */
    DownloadSuccessRunnable(UpgradeManager mgr, Handler handler, UpdateListener callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /*
     * 下载成功处理
     */
    @Override
    public void run() {
        Logger.log("升级下载成功");
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1; // 成功标记
            handler.sendMessage(msg);
        }
        if (callback != null) {
            callback.onDownloadSuccess();
        }
    }
}
