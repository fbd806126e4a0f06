/*
 * Gives callers one process-wide entry point for storing, querying, assigning and counting tasks
 * and schedules. Every method fetches the TaskRepository singleton for the supplied Context,
 * passes its arguments straight through and returns whatever the repository returns. Status codes,
 * date ranges and uid scoping are all interpreted by the repository, not here.
 */
package com.nd.todo.task;

import android.content.Context;

import com.nd.todo.task.repository.TaskRepository;
import com.nd.todo.task.entity.Schedule;
import com.nd.todo.task.entity.Task;
import com.nd.todo.task.entity.TaskCounts;

import java.util.ArrayList;

public class TaskService {

	private static TaskService instance = null;

	/**
	 * Creates the single instance lazily on first use; the class keeps no other state.
	 */
	public static TaskService getInstance() {
		if (instance == null) {
			instance = new TaskService();
		}
		return instance;
	}

	private TaskService() {
		
	}

	public int addSchedule(Context context, Schedule schedule) {
		return TaskRepository.getInstance(context).addSchedule(schedule);
	}

	public int addScheduleWithExecutor(Context context, Schedule schedule,
			String executor) {
		return TaskRepository.getInstance(context).addScheduleWithExecutor(
				schedule, executor);
	}
	
	public int addTask(Context context, Task task) {
		return TaskRepository.getInstance(context).addTask(task);
	}
	
	public int addTaskWithExecutor(Context context, Task task,
			String executor) {
		return TaskRepository.getInstance(context).addTaskWithExecutor(
				task, executor);
	}
	
	/**
	 * status 1 keeps non-busy rows, 2 keeps only busy rows and 3 keeps overdue non-busy rows; any
	 * other value adds no status filter.
	 */
	public ArrayList<Task> getTasks(Context context, String uid, int status) {
		return TaskRepository.getInstance(context).queryTasks(uid, status);
	}
	
	public ArrayList<Task> getTasksByDate(Context context, String uid, String start, String end) {
		return TaskRepository.getInstance(context).queryTasksByDate(uid, start, end);
	}
	
	/**
	 * Moves every task with an empty uid onto this uid; releaseTasks does the reverse.
	 */
	public void claimTasks(Context context, String uid) {
		TaskRepository.getInstance(context).claimTasks(uid);
	}
	
	/**
	 * The counts are appended to the caller's list rather than returned, with schedule counts
	 * merged into the task days.
	 */
	public void fillDailyStats(Context context, String uid, String start, String end, ArrayList<TaskCounts> stats) {
		TaskRepository.getInstance(context).fillDailyStats(uid, start, end, stats);
	}
	
	public int deleteSchedule(Context context, Schedule schedule) {
		return TaskRepository.getInstance(context).deleteSchedule(schedule);
	}
	
	public int deleteTask(Context context, Task task) {
		return TaskRepository.getInstance(context).deleteTask(task);
	}
	
	public ArrayList<Schedule> getSchedules(Context context, String uid, int status) {
		return TaskRepository.getInstance(context).querySchedules(uid, status);
	}
	
	public ArrayList<Schedule> getSchedulesByDate(Context context, String uid, String start, String end) {
		return TaskRepository.getInstance(context).querySchedulesByDate(uid, start, end);
	}
	
	public void releaseTasks(Context context, String uid) {
		TaskRepository.getInstance(context).releaseTasks(uid);
	}
	
	public void releaseSchedules(Context context, String uid) {
		TaskRepository.getInstance(context).releaseSchedules(uid);
	}

}
