/*
 * Drives one progress notification from handler messages: what 0 sets its text and bar to a
 * percentage, what 1 removes it, and what 2 shows a failure state. Every message is dropped unless
 * the UpdateFlags switch for this handler's mode, download or install, is on.
 */
package com.nd.android.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;

class NotificationProgressHandler extends Handler {
    private final int mode;
    private final Notification notification;
    private final int textViewId;
    private final int progressViewId;
    private final String title;
    private final NotificationManager notificationManager;
    private final int notificationId;
    
    NotificationProgressHandler(int mode, Notification notification,
            int textViewId, String title, int progressViewId,
            NotificationManager notificationManager, int notificationId) {
        super();
        this.mode = mode;
        this.notification = notification;
        this.textViewId = textViewId;
        this.title = title;
        this.progressViewId = progressViewId;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // 仅在当前模式允许时更新通知
        boolean enabled = mode == SmartUpdater.DOWNLOAD_MODE ? UpdateFlags.isDownloadAllowed()
                : mode == SmartUpdater.INSTALL_MODE ? UpdateFlags.isInstallAllowed() : false;
        if (enabled) {
            switch (msg.what) {
                case 0:
                    // obj must be an Integer from 0 to 100, matching the bar maximum of 100; for
                    // 42 the text reads title followed by "42%".
                    Integer progress = (Integer) msg.obj;
                    notification.contentView.setTextViewText(textViewId, title
                            + progress + "%");
                    notification.contentView.setProgressBar(progressViewId, 100,
                            progress, false);
                    notificationManager.notify(notificationId, notification);
                    // At exactly 100 the full bar is posted and then the notification is removed
                    // at once, so that one message both completes and clears it.
                    if (progress == 100) {
                        notificationManager.cancel(notificationId);
                    }
                    break;
                case 1:
                    notificationManager.cancel(notificationId);
                    break;
                case 2:
                    // The failure text replaces the percentage and the bar resets to 0, but the
                    // notification stays shown.
                    notification.contentView.setTextViewText(textViewId, title
                            + "失败");
                    notification.contentView.setProgressBar(progressViewId, 100,
                            0, false);
                    notificationManager.notify(notificationId, notification);
                    break;
            }
            
        }
    }
}
