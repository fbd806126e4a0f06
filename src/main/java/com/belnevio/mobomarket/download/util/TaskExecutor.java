/*
 * Runs tasks on a fixed-size pool while keeping two queues that can be inspected. waitingQueue is
 * the pool's own unbounded work queue. workingQueue holds the tasks currently running;
 * TrackingThreadPool's before and after hooks fill and empty it. Callers list, look up, remove and
 * clear tasks through these queues.
 */
package com.belnevio.mobomarket.download.util;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	
	ThreadFactory threadFactory = null;
	ThreadPoolExecutor executor = null;
	String name;
	BlockingQueue<Runnable> waitingQueue;
	BlockingQueue<Runnable> workingQueue;
	

	public TaskExecutor(ThreadFactory threadFactory, String name, int initThreadCount) {
		this.threadFactory = threadFactory;
		this.name = name;
		this.waitingQueue = new LinkedBlockingQueue<Runnable>();
		// Capacity equals the thread count, which is the most tasks that can run at once.
		// initThreadCount must be at least 1.
		this.workingQueue = new ArrayBlockingQueue<Runnable>(initThreadCount);
		this.executor = new TrackingThreadPool(this, initThreadCount, initThreadCount, 
				0, TimeUnit.MILLISECONDS,
				this.waitingQueue, this.threadFactory);
	}
	
	/**
	 * 返回所有的任务
	 */
	public ArrayList<Runnable> getAllTasks() {
		ArrayList<Runnable> allTasks = new ArrayList<Runnable>();
		// The two queues are copied one after the other, so a task starting between the copies can
		// appear in neither list or in both.
		allTasks.addAll(waitingQueue);
		allTasks.addAll(workingQueue);
		return allTasks;
	}
	
	/**
	 * 移除任务
	 */
	public boolean removeTask(Runnable task) {
		// Only tasks still waiting can be removed; a running task yields false.
		return this.executor.remove(task);
	}
	/**
	 * 获取正在工作的任务列表
	 */
	public ArrayList<Runnable> getWorkingTasks() {
		ArrayList<Runnable> workingTasks = new ArrayList<Runnable>();
		workingTasks.addAll(workingQueue);
		return workingTasks;
	}
	
	/**
	 * 执行任务
	 */
	public void execute(Runnable task) {
		try {
			// Any exception, such as a rejection after shutdown, is discarded, so a dropped task
			// gives the caller no sign.
			this.executor.execute(task);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取等待中的任务列表
	 */
	public ArrayList<Runnable> getWaitingTasks() {
		ArrayList<Runnable> waitingTasks = new ArrayList<Runnable>();
		waitingTasks.addAll(waitingQueue);
		return waitingTasks;
	}
	
	/**
	 * 检测任务是否存在
	 */
	public boolean containsTask(Runnable task) {
		ArrayList<Runnable> allTasks = getAllTasks();
		return allTasks.contains(task);
	}
	
	/**
	 * 清空全部队列
	 */
	public void clearQueues() {
		workingQueue.clear();
		// waitingQueue is the pool's queue, so clearing it drops pending tasks without running
		// them. Running tasks continue.
		waitingQueue.clear();
	}

	/**
	 * 关闭线程池
	 */
	public void shutdown() {
		// Interrupts running tasks and drains pending ones; the drained list is discarded.
		this.executor.shutdownNow();
		workingQueue.clear();
		waitingQueue.clear();
	}
}
