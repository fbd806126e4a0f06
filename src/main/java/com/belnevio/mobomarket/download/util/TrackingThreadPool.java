/*
 * Thread pool that mirrors its running tasks into the owning TaskExecutor's workingQueue. Each
 * task is added on its worker thread just before it runs and removed afterwards, with optional
 * logging of both queue sizes.
 */
package com.belnevio.mobomarket.download.util;

import java.text.MessageFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TrackingThreadPool extends ThreadPoolExecutor {


	final TaskExecutor owner;

	TrackingThreadPool(TaskExecutor taskExecutor, int corePoolSize,
                       int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                       BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory);
		owner = taskExecutor;
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		// afterExecute also runs when the task threw, so failed tasks leave workingQueue too.
		// Removal matches by equals on the caller's Runnable, which execute passes through without
		// wrapping.
		owner.workingQueue.remove(r);
		if (DownloadConfig.debugLogEnabled)
		DebugLog.logDebug(
				this.owner.name,
				MessageFormat.format("有任务结束后，正在执行{0}，等待{1}",
						owner.workingQueue.size(),
						owner.waitingQueue.size()));
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
		// offer does not block; if the queue is full, the task still runs but is not tracked.
		if (owner.workingQueue.offer(r)) {
			if (DownloadConfig.debugLogEnabled)
			DebugLog.logDebug(
					this.owner.name,
					MessageFormat.format("开始任务前，正在执行{0}，等待{1}",
							owner.workingQueue.size(),
							owner.waitingQueue.size()));
		} else {
			if (DownloadConfig.debugLogEnabled)
			DebugLog.logVerbose(this.owner.name, "任务无法被添加入到：doingWorkQueue");
		}
	}
}
