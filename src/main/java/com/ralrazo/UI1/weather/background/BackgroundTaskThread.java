/*
 * Runs queued background tasks one at a time on its own thread and sleeps when the queue is empty.
 * Ids sit in pendingIds and tasks sit in taskMap under the same id; run repeatedly takes the id at
 * index 0, looks up its task and removes both entries before running it. enqueue appends normal
 * tasks and puts urgent ones at index 0. Callers must call wakeUp after enqueueing, since a paused
 * thread only resumes on notify.
 */
package com.ralrazo.UI1.weather.background;

import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class BackgroundTaskThread extends Thread {
    private boolean paused = false;
    private Stack<Integer> pendingIds = new Stack<Integer>();
    private ConcurrentHashMap<Integer, BackgroundTask> taskMap = new ConcurrentHashMap<Integer, BackgroundTask>();

    public BackgroundTaskThread() {
        paused = false;
    }

    private void runTask(BackgroundTask task) {
        try {
            task.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private BackgroundTask takeNextTask() {
        BackgroundTask task = null;
        if (!pendingIds.isEmpty()) {
            // Index 0 holds the oldest normal task or the latest urgent one, so the Stack is used
            // as a list here, not as a stack.
            int taskId = pendingIds.firstElement();
            try {
                if (taskId > 0) {
                    task = taskMap.get(taskId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Removing in finally means an id whose lookup fails is still dropped instead of
                // being taken again on every pass.
                removeTask(taskId);
            }
        } else {
            synchronized (this) {
                // The check is repeated under the lock, which pause re-enters, so an enqueue
                // cannot land between the check and the wait.
                if (pendingIds.isEmpty()) {
                    this.pause();
                }
            }
        }
        return task;
    }

    @Override
    public void run() {
        super.run();
        while (!isInterrupted()) {
            BackgroundTask task = takeNextTask();
            if (task != null) {
                runTask(task);
            }
        }
    }

    public void pause() {
        synchronized (this) {
            this.paused = true;
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag so the loop in run ends.
                interrupt();
            }
        }
    }

    public void removeTask(int taskId) {
        synchronized (this) {
            if (pendingIds.contains(taskId)) {
                pendingIds.remove((Integer)taskId);
                taskMap.remove(taskId);
            }
        }
    }

    public void enqueue(BackgroundTask task, Boolean urgent) {
        if (!urgent) {
            synchronized (this) {
                int taskId = task.taskId;
                if (!pendingIds.contains(taskId)) {
                    pendingIds.add(taskId);
                    taskMap.put(taskId, task);
                }
            }
        } else {
            synchronized (this) {
                int taskId = task.taskId;
                if (!pendingIds.contains(taskId)) {
                    pendingIds.add(0, taskId);
                } else {
                    pendingIds.remove((Integer)taskId);
                    pendingIds.add(0, taskId);
                }
                this.taskMap.put(taskId, task);
            }
        }
    }

    public void wakeUp() {
        synchronized (this) {
            this.paused = false;
            this.notify();
        }
    }

    public boolean isPaused() {
        synchronized (this) {
            return paused;
        }
    }
}
