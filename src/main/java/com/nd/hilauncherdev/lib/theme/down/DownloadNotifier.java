/*
 * Posts the notification for a finished download; tapping it opens the install intent for the APK
 * at apkPath and dismisses the notification. On Android 8 and later, a low-importance channel
 * named after the title is created before posting.
 */
package com.nd.hilauncherdev.lib.theme.down;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.nd.hilauncherdev.kitset.util.ApkTools;

/** The theme library's notifications. */
final class DownloadNotifier {

    private static final String CHANNEL = "theme_download";

    /** A finished download: tapping it installs the APK. */
    static void showFinished(Context context, int notificationId, String title, String text, String apkPath) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_LOW));
        }
        // notificationId also serves as the request code, so each notification gets its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes the intent when an id is reused.
        PendingIntent pi = PendingIntent.getActivity(context, notificationId, ApkTools.installIntent(apkPath),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL)
                : new Notification.Builder(context);
        b.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(title).setContentText(text)
                .setContentIntent(pi).setAutoCancel(true);
        nm.notify(notificationId, b.build());
    }
}
