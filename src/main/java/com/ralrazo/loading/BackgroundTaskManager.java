package com.ralrazo.loading;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * The app's background worker: one thread at background priority, started once when the application
 * starts (CalendarApp.onCreate), for work handed off the UI thread.
 */
public class BackgroundTaskManager {

    private static HandlerThread thread;
    private static Handler handler;

    /** Starts the worker once; later calls keep the running one. */
    public static synchronized void start(Context context) {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("background-tasks", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }
}
