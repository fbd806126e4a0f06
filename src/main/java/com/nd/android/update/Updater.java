/*
 * A process-wide singleton: after init stores the application context and app key, it queries the
 * update server on a worker thread and caches the parsed answer in lastResult under the instance
 * lock. downloadUpdate and launchUpdate both go through withResult. withResult reuses a cached
 * result that has a url, otherwise runs a fresh check when checkOnStart is set, otherwise reports
 * failure. downloadUpdate turns the result into an UpdateTarget for AssistantInstallTask, and
 * launchUpdate passes the result's assistant url to SmartUpdater.launch.
 */
package com.nd.android.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.update.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update library's entry (91 SmartUpdate): asks the update server whether a newer version of a
 * package exists, and downloads and installs it, directly or through the 91 assistant.
 */
public class Updater {
    static final String CHECK_URL = "http://sjupdate.vendor.example/smartupdate/check";

    private static Updater instance;

    private Context context;
    private String appKey;
    private boolean checkOnStart;
    private boolean showNotification;
    private UpdateResult lastResult;
    /**
     * Bound to the main looper, so results posted from worker threads reach callbacks on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized Updater getInstance() {
        if (instance == null) {
            instance = new Updater();
        }
        return instance;
    }

    public void init(Context context, String appKey) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /** With it, a download or launch without an earlier check runs the check first. */
    public void setCheckOnStart(boolean checkOnStart) {
        this.checkOnStart = checkOnStart;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    boolean isShowNotification() {
        return showNotification;
    }

    /**
     * Checks for a newer version of the calling app on a worker thread; callback gets the result on
     * the main thread (status -1 when the server cannot be reached).
     */
    public void checkUpdate(Context context, final UpdateCallback callback) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpdateResult result = fetchResult(appContext, appContext.getPackageName());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still runs the check and refreshes lastResult.
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }, "update-check").start();
    }

    UpdateResult fetchResult(Context context, String packageName) {
        UpdateResult result;
        HttpURLConnection conn = null;
        try {
            // If the package info cannot be read, the check still goes out with versionCode 0 and
            // an empty versionName.
            int versionCode = 0;
            String versionName = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                versionCode = info.versionCode;
                versionName = info.versionName;
            } catch (Exception e) {
                Logger.log("读取版本失败: " + e);
            }
            // The Uri builder encodes each query value; assistant is 1 when the assistant package
            // is installed, and a null versionName or appKey is sent as an empty string.
            String url = Uri.parse(CHECK_URL).buildUpon()
                    .appendQueryParameter("pkg", packageName)
                    .appendQueryParameter("versionCode", String.valueOf(versionCode))
                    .appendQueryParameter("versionName", versionName == null ? "" : versionName)
                    .appendQueryParameter("assistant", SmartUpdater.isAssistantInstalled(context) ? "1" : "0")
                    .appendQueryParameter("appKey", appKey == null ? "" : appKey)
                    .build().toString();
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 15 seconds, so an unreachable server fails the check instead of
            // holding the worker thread indefinitely.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            result = UpdateResult.fromJson(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            Logger.log("检查更新失败: " + e);
            result = UpdateResult.failed("检查更新失败，请检查网络后重试");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Even a failed check replaces the cached result, and its null url makes withResult treat
        // it as no result.
        synchronized (this) {
            lastResult = result;
        }
        return result;
    }

    /** Runs action with the last check's result, checking first when there is none and checkOnStart is set. */
    private void withResult(final Context context, final UpdateCallback action) {
        UpdateResult result;
        synchronized (this) {
            result = lastResult;
        }
        // A cached result without a url, meaning no update or a failed check, is not reused.
        if (result != null && result.url != null) {
            action.onResult(result);
        } else if (checkOnStart) {
            // The check is asynchronous, so action receives the fresh result later on the main
            // thread rather than before this returns.
            checkUpdate(context, action);
        } else {
            // With no usable result and checkOnStart off, action fails at once; downloadUpdate
            // then reports onDownloadFail because the url is null.
            action.onResult(UpdateResult.failed("请先检查更新"));
        }
    }

    /**
     * Downloads the new version's package (progress in a notification when enabled), then opens its
     * installer. downloadListener hears of the download, updateListener of the install.
     */
    public void downloadUpdate(final Context context, final UpdateListener downloadListener,
                               final UpdateListener updateListener) {
        final Context appContext = context.getApplicationContext();
        withResult(appContext, new UpdateCallback() {
            @Override
            public void onResult(UpdateResult result) {
                // Reached both by a failed check and by a fresh check that found no package url.
                if (result.url == null) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadFail();
                    }
                    return;
                }
                UpdateTarget target = new UpdateTarget();
                target.url = result.url;
                target.packageName = appContext.getPackageName();
                // The apk is named after the package and version, e.g. versionCode 42 gives
                // <package>_42.apk in the app's external files folder.
                target.filePath = new File(appContext.getExternalFilesDir(null),
                        target.packageName + "_" + result.versionCode + ".apk").getPath();
                target.title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
                target.downloadListener = downloadListener;
                target.installListener = updateListener;
                // With showNotification off the target gets no notify handler, so no progress
                // notification is built here.
                if (showNotification) {
                    target.notifyHandler = SmartUpdater.createNotificationHandler(appContext, target.title,
                            SmartUpdater.DOWNLOAD_MODE);
                }
                new AssistantInstallTask(appContext, target, null).execute();
            }
        });
    }

    public void launchUpdate(Context context, UpdateListener listener) {
        launchUpdate(context, context.getPackageName(), listener);
    }

    /** Smart update of packageName through the 91 assistant, installing the assistant first when missing. */
    public void launchUpdate(final Context context, final String packageName, final UpdateListener listener) {
        final Context appContext = context.getApplicationContext();
        withResult(appContext, new UpdateCallback() {
            @Override
            public void onResult(UpdateResult result) {
                // Only assistantUrl is used here; if it is null and the assistant is missing,
                // SmartUpdater.launch reports onDownloadFail.
                SmartUpdater.launch(appContext, packageName, result.assistantUrl, listener);
            }
        });
    }
}
