/*
 * Takes a DownloadTask from a start intent and runs its download on a new thread, refusing with a
 * toast any task whose notification id is already in the running set. The set is guarded by its
 * own lock and shared between the main thread and the download threads. When a download ends, its
 * id is removed, and back on the main thread the service stops itself once the set is empty.
 */
package com.nd.android.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashSet;

/**
 * Runs DownloadTasks in the background, each on its own thread, with its notification; a task whose
 * notification id is already downloading is refused. Stops itself when the last one ends.
 */
public class DownloadService extends Service {
    static final String EXTRA_TASK = "download_task";

    /**
     * Notification ids of downloads in progress; add() returning false marks a duplicate request.
     */
    private final HashSet<Integer> running = new HashSet<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed to stopSelf, so the service stops only if no newer start request has arrived since
     * this one.
     */
    private int lastStartId;

    public static void startDownload(Context context, DownloadTask task) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_TASK, task);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        // A null intent, or one without a task, still counts as a start request, so it can end an
        // idle service right away.
        final DownloadTask task = intent == null ? null : (DownloadTask) intent.getSerializableExtra(EXTRA_TASK);
        if (task == null) {
            finishIfIdle();
            return START_NOT_STICKY;
        }
        final Integer id = Integer.valueOf(task.getNotifyId());
        synchronized (running) {
            if (!running.add(id)) {
                Toast.makeText(this, "“" + task.getTitle() + "”正在下载", Toast.LENGTH_SHORT).show();
                return START_NOT_STICKY;
            }
        }
        // download() needs a context for its notification and installer, and the service supplies
        // its own.
        task.setContext(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.download(null);
                } finally {
                    synchronized (running) {
                        running.remove(id);
                    }
                    // The idle check is posted to the main thread, where onStartCommand also runs,
                    // so a new start and the stop decision do not interleave.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishIfIdle();
                        }
                    });
                }
            }
        }, "download-" + id).start();
        return START_NOT_STICKY;
    }

    private void finishIfIdle() {
        synchronized (running) {
            if (running.isEmpty()) {
                stopSelf(lastStartId);
            }
        }
    }
}
