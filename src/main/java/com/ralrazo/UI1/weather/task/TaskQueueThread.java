/*
 * Worker thread that keeps an ordered list of task ids plus an id-to-task map and runs tasks one
 * at a time. Producers call addTask to append a task or move it to the front. The run loop takes
 * the first id under the thread's own monitor, removes it from both structures and runs the task
 * outside the lock. With nothing queued the loop waits until wakeUp notifies it, and an interrupt
 * while waiting ends the loop.
 */
package com.ralrazo.UI1.weather.task;

import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class TaskQueueThread extends Thread {
    /**
     * Set on entering wait, cleared by wakeUp and at each loop pass; the helper reads it to decide
     * whether to notify.
     */
    private boolean waiting; //thread waiting to been notifed
    /**
     * Used as an ordered list, not a stack: the head is index 0, read with firstElement and filled
     * by add(0, ...).
     */
    private Stack<Integer> taskIds ;
    private ConcurrentHashMap<Integer, TaskBase> tasks;

    //线程
    public TaskQueueThread() {
        waiting = false;
        taskIds = new Stack<Integer>();
        tasks = new ConcurrentHashMap<Integer, TaskBase>();
    }

    /**
     * Any Exception from a task is printed and swallowed so the loop keeps going; Errors still
     * propagate and end the thread.
     */
    private void executeTask(TaskBase task) {
        try {
            task.do_task();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取出队首任务，队列为空时等待
    private TaskBase takeNextTask() {
        TaskBase task = null;

        if (!taskIds.isEmpty()) {
            Integer taskId = taskIds.firstElement();

            try {
                // An id of zero or below is never looked up, so the method returns null, yet the
                // finally block still removes that id; for example a queued id -1 is dropped
                // without running.
                if (taskId > 0) {
                    task = tasks.get(taskId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Removing in finally takes the head id off the queue even if the lookup throws,
                // so the loop cannot keep picking the same entry.
                removeTask(taskId);
            }
        } else {
            // Called while run holds the monitor; wait releases it so addTask and wakeUp can get
            // in. Null is returned, so the loop checks the queue again.
            waitForTask();
        }
        return task;
    }

    public void waitForTask() {
        synchronized (this) {
            waiting = true;
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that wait cleared, so run's isInterrupted check ends
                // the loop.
                interrupt();
            }
        }
    }

    /**
     * The int is boxed with Integer.valueOf so remove matches by value instead of index; for
     * example removing id 5 from [3, 5] leaves [3] instead of throwing for index 5.
     */
    public void removeTask(int taskId) {
        synchronized (this) {
            if (taskIds.contains(taskId)) {
                taskIds.remove(Integer.valueOf(taskId));
                tasks.remove(taskId);
            }
        }
    }

    public void addTask(TaskBase task, Boolean addToHead) {
        // A duplicate id is ignored when appending: the earlier task object and its place are
        // kept.
        if (!addToHead) { //已经按照优先级顺序增加顺序不用变
            synchronized (this) {
                if (!taskIds.contains(task.taskId)) {
                    taskIds.add(task.taskId);
                    tasks.put(task.taskId, task);
                }
            }
        } else {
            synchronized (this) {
                Integer taskId = task.taskId;
                if (!taskIds.contains(taskId)) {
                    taskIds.add(0, taskId); //交给首任务
                } else {
                    // taskId is an Integer, so this calls remove(Object) and removes by value.
                    taskIds.remove(taskId);
                    taskIds.add(0, taskId); //交给首任务
                }
                tasks.put(task.taskId, task); //更新任务为最新的
            }
        }
    }

    /**
     * Clears waiting before notify so the helper does not wake the thread twice for the same wait.
     */
    public void wakeUp() {
        synchronized (this) {
            waiting = false;//每次唤醒
            notify();
        }
    }

    public boolean isWaiting() {
        synchronized (this) {
            return waiting;
        }
    }

    @Override
    public void run() {
        // A Thread built without a Runnable does nothing in run, so this call has no effect on the
        // loop.
        super.run();

        while (!this.isInterrupted()) {
            TaskBase task = null;

            // Holding the monitor keeps addTask and removeTask out while the head is read and
            // removed. The task then runs after the lock is released, so producers are not blocked
            // while it works.
            synchronized (this) {
                waiting = false;
                task = takeNextTask();
            }

            if (task != null) {
                executeTask(task);
            }

        }
    }

}
