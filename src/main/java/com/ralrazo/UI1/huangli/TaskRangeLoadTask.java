/*
 * Loads per-day task counts between two dates on a worker thread and sends them to the handler as
 * arg1 104 under the key tasks.
 */
package com.ralrazo.UI1.huangli;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.dialog.TaskManager;
import com.nd.todo.task.entity.TaskCounts;

import java.util.ArrayList;

class TaskRangeLoadTask implements Runnable {
	private final DateInfo from;
	private final DateInfo to;
	private final Handler handler;
	final TodayTracker owner;

	TaskRangeLoadTask(TodayTracker owner, DateInfo from, DateInfo to, Handler handler) {
		this.owner = owner;
		this.from = from;
		this.to = to;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Shares taskLock with DateRangeLoadTask, so a count load waits until any running range
		// load has finished.
		synchronized (owner.taskLock) {
             ArrayList<TaskCounts> tasks = new ArrayList<TaskCounts>();
             TaskManager.getInstance().loadItemsInRange(owner.activity, this.from, this.to, tasks);
             Message msg = new Message();
             msg.arg1 = 104;
             Bundle bundle = new Bundle();
             bundle.putSerializable("tasks", tasks);
             msg.setData(bundle);
             handler.sendMessage(msg);
		}
	}
}
