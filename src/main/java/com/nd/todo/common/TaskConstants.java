package com.nd.todo.common;

/**
 * Values of a task's flag columns (isstar, priority) for a new task.
 */
public final class TaskConstants {
	public static final int c_star_yes = 1;

	public static final int c_priority_default = 0;
}
