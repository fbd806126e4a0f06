/*
 * Runs theme downloads on a two-thread pool. startTask saves the task as state 1, registers it in
 * taskMap by task id and queues download. download streams to the temp file and broadcasts
 * progress. On success it renames the file, saves progress 100 and starts ThemeInstallThread.
 * pauseTask only marks the id in pausing; the progress callback checks that mark to stop the
 * transfer. Both static collections are shared across threads, which is why they are concurrent.
 */
package com.nd.hilauncherdev.lib.theme.down;

import android.content.Context;

import com.nd.hilauncherdev.lib.theme.ThemeConfig;
import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;
import com.nd.hilauncherdev.lib.theme.data.ThemeTaskDatabase;
import com.nd.hilauncherdev.util.DownloadUtil;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the theme library's tasks (resuming what a file already holds), reports them through
 * DownloadBroadcaster, and hands each finished file to ThemeInstallThread.
 */
public class DownloadService {

    /** Tasks being downloaded or installed, by task id. */
    static final Map<String, ThemeDownloadTask> taskMap = new ConcurrentHashMap<String, ThemeDownloadTask>();
    /**
     * Ids asked to pause; an id leaves the set when the callback acts on it or when the task
     * starts again.
     */
    private static final Set<String> pausing = ConcurrentHashMap.newKeySet();
    private static DownloadService instance;

    final Context context;
    /**
     * At most two downloads run at once; further tasks wait in the pool's queue.
     */
    private final ExecutorService worker = Executors.newFixedThreadPool(2);

    private DownloadService(Context context) {
        this.context = context.getApplicationContext();
    }

    private static synchronized DownloadService getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadService(context);
        }
        return instance;
    }

    /** Starts or resumes a task. */
    public static void startTask(Context context, final ThemeDownloadTask task) {
        final DownloadService service = getInstance(context);
        // A task already in taskMap is ignored, so a second start queues no duplicate download.
        if (taskMap.containsKey(task.taskId)) {
            return;
        }
        if (task.tempFilePath == null) {
            // Default temp path: theme "42" gets the download path plus "42.zip.temp", which later
            // becomes "42.zip".
            task.tempFilePath = ThemeConfig.getDownloadPath() + task.themeId + ".zip.temp";
        }
        task.state = 1;
        ThemeTaskDatabase.getInstance(service.context).updateTask(task);
        // Clears a pause request left from an earlier run, so the new run is not stopped at its
        // first block.
        pausing.remove(task.taskId);
        taskMap.put(task.taskId, task);
        DownloadBroadcaster.sendDownloading(service.context, task.themeId);
        service.worker.execute(new Runnable() {
            @Override
            public void run() {
                service.download(task);
            }
        });
    }

    /** Stops a running task at its next block; its file is kept for resuming. */
    public static void pauseTask(String taskId) {
        if (taskMap.containsKey(taskId)) {
            pausing.add(taskId);
        }
    }

    private void download(final ThemeDownloadTask task) {
        File temp = new File(task.tempFilePath);
        int result = DownloadUtil.download(task.downloadUrl, temp, new DownloadUtil.ProgressListener() {
            @Override
            public boolean onProgress(long done, long total) {
                // remove both checks and consumes the request; returning false asks DownloadUtil
                // to stop, and the stopped result is handled below.
                if (pausing.remove(task.taskId)) {
                    return false;
                }
                // Example: 512 of 2048 bytes gives 25; an unknown total (0 or less) gives 0. Only
                // changes below 100 are broadcast, so 100 is sent only after the rename.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != task.progress && percent < 100) {
                    task.progress = percent;
                    DownloadBroadcaster.sendProgress(context, task.themeId, percent, task.tempFilePath);
                }
                return true;
            }
        });
        // A stopped task leaves taskMap so it can be started again; its temp file and its saved
        // state 1 are kept.
        if (result == DownloadUtil.RESULT_STOPPED) {
            taskMap.remove(task.taskId);
            return;
        }
        // Drops ".temp": "/d/42.zip.temp" becomes "/d/42.zip"; any other name gets ".zip"
        // appended.
        String path = task.tempFilePath.endsWith(".temp")
                ? task.tempFilePath.substring(0, task.tempFilePath.length() - ".temp".length()) : task.tempFilePath + ".zip";
        // Success needs both a finished download and a successful rename; a failed rename takes
        // the failure branch.
        if (result == DownloadUtil.RESULT_DONE && temp.renameTo(new File(path))) {
            task.progress = 100;
            ThemeTaskDatabase.getInstance(context).updateTask(task);
            DownloadBroadcaster.sendProgress(context, task.themeId, 100, task.tempFilePath);
            // The task stays in taskMap while it installs, so startTask keeps ignoring it.
            new ThemeInstallThread(this, path, task.themeId, task.taskId).start();
        } else {
            // A failure saves state -1 and broadcasts it, and the button can then start the task
            // again.
            taskMap.remove(task.taskId);
            task.state = -1;
            ThemeTaskDatabase.getInstance(context).updateTask(task);
            DownloadBroadcaster.sendFailure(context, task.themeId);
        }
    }
}
