/*
 * Makes threads named "AsyncHttpClient #1", "#2" and so on, always non-daemon and at priority 4,
 * one below Thread.NORM_PRIORITY.
 */
package com.nd.commplatform.promot_obf;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
	final TaskHttpClient client;
	/**
	 * Starts at 1 and is atomic, so concurrent calls get distinct numbers.
	 */
	private final AtomicInteger threadCount;

	TaskThreadFactory(TaskHttpClient taskHttpClient) {
		client = taskHttpClient;
		threadCount = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, "AsyncHttpClient #" + threadCount.getAndIncrement());

		if (t.isDaemon()) {
			t.setDaemon(false);
		}

		if (t.getPriority() != 4) {
			t.setPriority(4);
		}

		return t;
	}
}
