/*
 * Reports the final size of a download: it logs downloaded and total sizes in readable form, sends
 * the handler a what 0 message whose obj is a whole percentage, and passes the raw byte counts to
 * the listener. The handler and callback are both optional.
 */
package com.nd.android.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.nd.android.update.util.Logger;

/**
 * 升级下载完成线程
 * <p>
 * 处理消息的发送及回调
 */
class DownloadCompleteRunnable implements Runnable {
    /**
     * 回调接口
     */
    private final UpdateListener callback;

    /**
     * Handler
     */
    private final Handler handler;

    /**
     * 当前下载逻辑面所在Context
     */
    private final Context context;

    /**
     * 总大小
     */
    private final long totalSize;

    /**
     * 下载大小
     */
    private final long downloadedSize;

    /**
     * 构建下载完成事件的处理线程
     *
     * @param mgr
     * @param context
     * @param downloadedSize
     * @param totalSize
     * @param handler
     * @param callback
     */
    DownloadCompleteRunnable(UpgradeManager mgr, Context context, long downloadedSize,
                             long totalSize, Handler handler, UpdateListener callback) {
        this.context = context;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
        this.handler = handler;
        this.callback = callback;
    }

    /*
     * 下载处理,包括进度处理或者回调
     */
    @Override
    public void run() {
        Logger.log("升级下载已完成"
                + "：" + Formatter.formatFileSize(context, downloadedSize)
                + " 总大小:" + Formatter.formatFileSize(context, totalSize));
        if (handler != null) {
            // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
            // 2048 = 25. totalSize must be nonzero, or this division throws.
            int progress = (int) (downloadedSize * 100 / totalSize);
            Message msg = handler.obtainMessage();
            msg.what = 0;
            // The percentage is boxed as an Integer, the type NotificationProgressHandler casts
            // obj to for what 0.
            msg.obj = progress;
            handler.sendMessage(msg);
        }
        if (callback != null) {
            callback.onDownloadProgress(downloadedSize, totalSize);
        }
    }
}
