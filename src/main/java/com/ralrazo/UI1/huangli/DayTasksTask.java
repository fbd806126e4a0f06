/*
 * Loads one day's tasks and schedules on a worker thread through the owner's loadTasksSync
 * (message 1021). It holds dayLock so it cannot overlap DayDetailTask.
 */
package com.ralrazo.UI1.huangli;

import android.os.Handler;

import com.ralrazo.CommData.DateInfo;

class DayTasksTask implements Runnable {
	private final DateInfo date;
	private final Handler handler;
	final TodayTracker owner;

	DayTasksTask(final TodayTracker owner, final DateInfo date, final Handler handler) {
		this.owner = owner;
		this.date = date;
		this.handler = handler;
	}

	@Override
	public void run() {
		synchronized (owner.dayLock) {
			owner.loadTasksSync(this.date, this.handler);
		}
	}
}
