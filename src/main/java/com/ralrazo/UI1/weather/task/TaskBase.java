/*
 * Unit of work for the task queue: an id used as the queue key, a name, and do_task, which the
 * queue thread calls and which here only logs.
 */
package com.ralrazo.UI1.weather.task;

import android.util.Log;

public class TaskBase {
    public String name;
    /**
     * Queue key; a task whose id is zero or below is taken off the queue but never run.
     */
    public Integer taskId;

    public TaskBase(Integer taskId, String name) {
        this.taskId = taskId;
        this.name = name;
    }

    public void do_task() {
        Log.e("SSS","TaskBase.do_task");
    }
}
