/*
 * Front end for one background TaskQueueThread. addTask makes sure a live thread exists, hands it
 * the task, then starts the thread or wakes it if it is waiting. The thread is created lazily and
 * replaced once it has ended or been interrupted.
 */
package com.ralrazo.UI1.weather.task;

import android.util.Log;

public class TaskQueueHelper {
    String TAG = "SSS";
    private TaskQueueThread queueThread;

    public TaskQueueHelper() {
        queueThread = null;
    }

    /**
     * A thread that has ended or has its interrupt flag set counts as dead, so addTask builds a
     * new one.
     */
    private boolean isThreadAlive() {
        return null != queueThread && queueThread.isAlive() && !queueThread.isInterrupted();
    }

    /**
     * A thread that is alive but busy gets no wake-up, because its loop picks up the new task on
     * its next pass.
     */
    private void startOrNotify() {
        if (null != queueThread) {
            if (!queueThread.isAlive()) {
                Log.e(TAG,"ThreadTaskQueueHelper start");
                queueThread.start();
            } else if (queueThread.isWaiting()) {
                queueThread.wakeUp();
                Log.e(TAG,"ThreadTaskQueueHelper nofityThread");
            }
        }
    }

    /*
    *  - 默认会加到最尾部
    *  - addToHead 如果为true 则会加到最首部
    * */
    public void addTask(TaskBase task, boolean addToHead) {

        if (!isThreadAlive()) {
            queueThread = new TaskQueueThread();
        }

        // The task is queued before the start or wake-up, so the thread sees it on its first pass.
        queueThread.addTask(task, addToHead);


        startOrNotify();
    }

}
