package com.nd.todo.task.entity;

/**
 * Task and schedule counts of one day (year, month, day), for the calendar's day marks.
 */
public class TaskCounts {
	public int year;
	public int month;
	public int day;
	public int count;
	public int pendingCount;
	public int doneCount;
	public int timeoutCount;
	public int todayCount;
}
