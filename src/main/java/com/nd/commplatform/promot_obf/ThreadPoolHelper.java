/*
 * Submits tasks to one shared cached thread pool that is created on first use. The method is
 * synchronized so that concurrent first calls create only one pool.
 */
package com.nd.commplatform.promot_obf;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolHelper {
	private static ThreadPoolExecutor _threadPool;

	public static synchronized Future<?> submit(Runnable task) {
		if (_threadPool == null) {
			_threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		}
		return _threadPool.submit(task);
	}
}
