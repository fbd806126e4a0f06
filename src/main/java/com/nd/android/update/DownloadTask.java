/*
 * Describes one file download and performs it. getFile resolves the target under external storage,
 * and download() fetches the url into it through AssistantDownloader on the calling thread while
 * updating a progress notification. Afterwards it marks the notification done or failed and, for a
 * good .apk with autoInstall on, starts the package installer. close() may be called from another
 * thread during download(): it sets a volatile flag and disconnects the connection held in the
 * one-slot array handed to the fetcher. context and connection are transient, so a serialized task
 * needs setContext before download().
 */
package com.nd.android.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.nd.android.update.util.AssistantDownloader;
import com.nd.android.update.util.Logger;

import java.io.File;
import java.io.Serializable;
import java.net.HttpURLConnection;

/**
 * One file to download into a folder of the external storage (saveDir is relative to its root),
 * with its progress in a notification (notifyId; 0 shows none). download() runs on the calling
 * thread; DownloadService runs it in the background. A finished .apk opens the installer unless
 * autoInstall is off.
 */
public class DownloadTask implements Serializable {
    private static final long serialVersionUID = 1L;

    private transient Context context;
    /**
     * One-slot holder passed to AssistantDownloader.fetch; close() reads slot 0 to disconnect it.
     */
    private transient HttpURLConnection[] connection;
    /**
     * Volatile because close() sets it from another thread while download() runs; download()
     * clears it again at its start.
     */
    private transient volatile boolean closed;

    private String title;
    private String saveDir;
    private String fileName;
    private String url;
    private int notifyId;
    private int icon = android.R.drawable.stat_sys_download;
    private boolean autoInstall = true;

    public DownloadTask() {
    }

    public DownloadTask(Context context) {
        this.context = context;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        setTitle(name);
    }

    public String getTitle() {
        return title;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public void setSavePath(String savePath) {
        setSaveDir(savePath);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    /**
     * setNotificationId, setId and setTaskId are all aliases of setNotifyId, so whichever is
     * called last wins.
     */
    public void setNotificationId(int id) {
        setNotifyId(id);
    }

    public void setId(int id) {
        setNotifyId(id);
    }

    public void setTaskId(int id) {
        setNotifyId(id);
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    /** The file the download is saved to. */
    public File getFile() {
        // With saveDir null the file lands in the external storage root; saveDir "apps" with
        // fileName "a.apk" gives <root>/apps/a.apk.
        File dir = saveDir == null ? Environment.getExternalStorageDirectory()
                : new File(Environment.getExternalStorageDirectory(), saveDir);
        return new File(dir, fileName);
    }

    /**
     * Downloads the file, showing its progress; a tap on the notification while it runs sends
     * contentIntent (may be null). Returns whether the whole file arrived.
     */
    public boolean download(PendingIntent contentIntent) {
        closed = false;
        final File file = getFile();
        // notifyId 0 leaves nm null, which skips every notify call below, though the builder is
        // still built.
        final NotificationManager nm = notifyId != 0
                ? (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE) : null;
        final Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText("正在下载 0%")
                .setProgress(100, 0, false)
                .setOngoing(true);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (nm != null) {
            nm.notify(notifyId, builder.build());
        }
        Logger.log("开始下载 " + url + " -> " + file);
        connection = new HttpURLConnection[1];
        // A null url gives false without any request.
        boolean ok = url != null && AssistantDownloader.fetch(url, file, new AssistantDownloader.Progress() {
            private int lastPercent;

            @Override
            public void onProgress(long current, long total) {
                // Truncated integer percent, e.g. 512 of 2048 bytes gives 25; an unknown total (0
                // or less) stays at 0.
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                // Posts only when the whole percent changes, so a download sends at most about 100
                // updates instead of one per chunk.
                if (nm != null && percent != lastPercent) {
                    lastPercent = percent;
                    builder.setProgress(100, percent, false).setContentText("正在下载 " + percent + "%");
                    nm.notify(notifyId, builder.build());
                }
            }
        }, connection);
        // A download stopped by close() counts as failed even if fetch returned true.
        ok = ok && !closed;
        boolean install = ok && autoInstall && fileName != null && fileName.toLowerCase().endsWith(".apk");
        if (nm != null) {
            // The final notification is no longer ongoing, cancels when tapped, and drops the
            // progress bar through setProgress(0, 0, false).
            builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                    .setSmallIcon(ok ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
                    .setContentText(ok ? (install ? "下载完成，点击安装" : "下载完成") : "下载失败");
            if (install) {
                // Using notifyId as the request code keeps each task's PendingIntent separate, and
                // FLAG_UPDATE_CURRENT refreshes one already registered under that code.
                builder.setContentIntent(PendingIntent.getActivity(context, notifyId, installIntent(file),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            nm.notify(notifyId, builder.build());
        }
        // The installer also opens at once, with or without a notification; FLAG_ACTIVITY_NEW_TASK
        // in installIntent allows this from a non-activity context such as the service.
        if (install) {
            context.startActivity(installIntent(file));
        }
        return ok;
    }

    static Intent installIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Stops a download that is still running. */
    public void close() {
        closed = true;
        // Reads the field once, so the null check and the disconnect use the same array; it is
        // null if download() never started.
        HttpURLConnection[] holder = connection;
        if (holder != null && holder[0] != null) {
            holder[0].disconnect();
        }
    }
}
