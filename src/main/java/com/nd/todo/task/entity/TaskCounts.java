package com.nd.todo.task.entity;

/**
 * Holds per-category task counts; nothing here keeps them consistent.
 */
public class TaskCounts {
	public int totalCount;
	public int pendingCount;
	public int doneCount;
	public int overdueCount;
	public int todayCount;
}
