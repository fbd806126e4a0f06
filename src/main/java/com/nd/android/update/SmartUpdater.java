package com.nd.android.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.nd.android.update.aidl.CallbackStub;
import com.nd.android.update.aidl.UpdateService;
import com.nd.android.update.aidl.UpdateServiceStub;
import com.nd.android.update.util.Logger;
import com.ralrazo.UI.R;

import java.io.File;

/**
 * The steps of an update: download and install a package, or hand the update to the 91 assistant
 * (com.belnevio.android.pandaspace) through its IUpdateService, installing the assistant first.
 */
class SmartUpdater {
    static final String ASSISTANT_PACKAGE = "com.belnevio.android.pandaspace";
    static final String SERVICE_ACTION = "com.nd.android.smartupdate.aidl.IUpdateService";
    static final int DOWNLOAD_MODE = 1;
    static final int INSTALL_MODE = 2;
    static final int NOTIFY_ID = 3001;

    /** The package-added receiver that waits for an install; unregistered once it has fired. */
    static PackageAddedReceiver receiver;
    /** Unregisters the receiver of an earlier install that is still waiting, before a new one takes the field. */
    static void releaseReceiver(Context appContext) {
        if (receiver != null) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // already unregistered once its broadcast arrived
            }
        }
    }

    /** The assistant's download service once bound. */
    static UpdateService assistantDownloader;

    static boolean isAssistantInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ASSISTANT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A file in the app's private folders must be made readable before the installer can open it. */
    static boolean needsPreparation(Context context, String filePath) {
        return filePath.startsWith(context.getFilesDir().getParent());
    }

    static void prepareFile(Context context, String filePath) {
        new File(filePath).setReadable(true, false);
    }

    static void installApk(Context context, String filePath) {
        Logger.log("打开安装 " + filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A handler that shows the progress of mode's step in a notification; call on the main thread.
     */
    static Handler createNotificationHandler(Context context, String title, int mode) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.libs_update_notification);
        views.setTextViewText(R.id.libs_update_text, title);
        views.setProgressBar(R.id.libs_update_progress, 100, 0, false);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContent(views)
                .setOngoing(true)
                .build();
        notification.contentView = views;
        return new NotificationProgressHandler(mode, notification, R.id.libs_update_text, title,
                R.id.libs_update_progress, nm, NOTIFY_ID);
    }

    /**
     * Downloads the target (runs on the calling thread). notifyHandler and callback default to the
     * target's own; INSTALL_MODE installs right after a good download.
     */
    static boolean performUpdate(Context context, UpdateTarget target, Handler notifyHandler,
                                 UpdateListener callback, int mode) {
        UpgradeManager manager = new UpgradeManager(context, target);
        target.downloaded = manager.download(notifyHandler != null ? notifyHandler : target.notifyHandler,
                callback != null ? callback : target.downloadListener);
        if (target.downloaded && mode == INSTALL_MODE) {
            manager.install(target.installListener);
        }
        return target.downloaded;
    }

    /** Installs a downloaded target and tells callback whether the installer was opened. */
    static void finishInstall(Context context, UpdateTarget target, InstallListener callback) {
        if (target.downloaded) {
            new UpgradeManager(context, target).install(target.installListener);
        }
        if (callback != null) {
            callback.onInstallFinished(target, target.downloaded);
        }
    }

    /**
     * Lets the installed assistant download and install packageName; callback hears of it. When the
     * service cannot be bound the download fails at once.
     */
    static void downloadWithAssistant(Context context, String packageName, UpdateListener callback) {
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(ASSISTANT_PACKAGE);
        boolean bound = false;
        AssistantConnection connection = new AssistantConnection(packageName, callback);
        connection.context = context.getApplicationContext();
        try {
            bound = context.getApplicationContext().bindService(intent,
                    connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.log("连接91助手失败: " + e);
        }
        if (!bound) {
            Logger.log("91助手服务不可用");
            if (callback != null) {
                callback.onDownloadFail();
            }
        }
    }

    /**
     * Without the assistant, downloads and installs it first; PackageAddedReceiver then goes on
     * with downloadWithAssistant.
     */
    static void launch(Context context, String packageName, String assistantUrl, UpdateListener callback) {
        if (isAssistantInstalled(context)) {
            downloadWithAssistant(context, packageName, callback);
        } else if (assistantUrl == null) {
            if (callback != null) {
                callback.onDownloadFail();
            }
        } else {
            String filePath = new File(context.getExternalFilesDir(null), "pandaspace.apk").getPath();
            new AssistantDownloadTask(context, assistantUrl, filePath, new CallbackHandler(callback),
                    Updater.getInstance().isShowNotification()
                            ? createNotificationHandler(context, "91助手", DOWNLOAD_MODE) : null,
                    packageName, callback, callback).execute();
        }
    }

    /** Hands the update over once the assistant's service is connected. */
    static class AssistantConnection implements ServiceConnection {
        private final String packageName;
        private final UpdateListener callback;
        Context context;
        private boolean released;

        AssistantConnection(String packageName, UpdateListener callback) {
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            assistantDownloader = UpdateServiceStub.asInterface(service);
            AssistantCallback assistantCallback = new AssistantCallback(new CallbackHandler(callback), callback);
            assistantCallback.onFinished = this::release;
            new ConnectRunnable(packageName, assistantCallback,
                    callback).run();
        }

        private synchronized void release() {
            if (!released && context != null) {
                released = true;
                context.unbindService(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            assistantDownloader = null;
        }
    }

    /** What the assistant reports, passed to the main thread through CallbackHandler. */
    static class AssistantCallback extends CallbackStub {
        private final Handler handler;
        private final UpdateListener callback;
        Runnable onFinished;

        AssistantCallback(Handler handler, UpdateListener callback) {
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void onProgress(long progress) {
            handler.sendMessage(handler.obtainMessage(0, Long.valueOf(progress)));
        }

        @Override
        public void onDownloadSuccess() {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onDownloadFail() {
            if (callback != null) {
                handler.post(callback::onDownloadFail);
            }
            if (onFinished != null) {
                onFinished.run();
            }
        }

        @Override
        public void onDownloadProgress(long current, long total) {
            handler.sendMessage(handler.obtainMessage(1, (int) current, (int) total));
        }

        @Override
        public void onInstallStart() {
            if (callback != null) {
                handler.post(callback::onInstallStart);
            }
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }
}
