/*
 * Wraps TaskService for the calendar's tasks and schedules. Reads are scoped to the logged-in user
 * id from LoginManager, and writes set status and sync_state on the item before saving it. Integer
 * results from TaskService are turned into booleans, with 0 taken as success. The single instance
 * holds no state, so every call takes its own Context.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.todo.common.ResultCode;
import com.nd.todo.task.TaskService;
import com.nd.todo.task.entity.Schedule;
import com.nd.todo.task.entity.Task;
import com.nd.todo.task.entity.TaskCounts;
import com.nd.todo.task.entity.TaskItem;

import java.util.ArrayList;

public class TaskManager {
	private static TaskManager instance;
	
	private TaskManager() {}
	
	public static synchronized TaskManager getInstance() {
		if (instance == null) instance = new TaskManager();
		return instance;
	}
	
	/**
	 * Returns null when nobody is logged in (id 0 or below), and that null is passed on to
	 * TaskService as the user id.
	 */
	private String getUserId (Context context) {
		String sUid = null;
		
		LoginManager mgr = LoginManager.getInstance(context);
		long nUid = mgr.getLoggedInId();
		if (nUid > 0) {
			sUid = Long.toString(nUid);
		}
		return sUid;
	}
	
	public String getAccount (Context context) {
		String sAccount = null;
		
		LoginManager mgr = LoginManager.getInstance(context);
		sAccount = mgr.getAccountName();
		return sAccount;
	}
	
	/**
	 * Tasks come first, then schedules, in one list. Both TaskService lists go through addAll, so
	 * neither may be null.
	 */
	public ArrayList<TaskItem> getTasksAndSchedules(Context context, int day) {
		/* 查处tasks/schedules */
		ArrayList<Task> dbTasks = TaskService.getInstance().getTasks(context, getUserId (context), day);
		ArrayList<Schedule> dbSchedules = TaskService.getInstance().getSchedules(context, getUserId (context), day);
		
		/* 放在统一的队列中 */
		ArrayList<TaskItem> arTaskItems = new ArrayList<TaskItem>();
		arTaskItems.addAll(dbTasks);
		arTaskItems.addAll(dbSchedules);
		
		return arTaskItems;
	}
	
	
	
	public ArrayList<TaskItem> getTasksAndSchedulesInRange (Context context, String sStarttime, String sEndtime) {
		/* 查询tasks/schedules */
		ArrayList<Task> dbTasks = TaskService.getInstance().getTasksByDate(context, getUserId (context), sStarttime, sEndtime);
		ArrayList<Schedule> dbSchedules = TaskService.getInstance().getSchedulesByDate(context, getUserId (context), sStarttime, sEndtime);
		
		/* 放在统一的队列中 */
		ArrayList<TaskItem> arTaskItems = new ArrayList<TaskItem>();
		arTaskItems.addAll(dbTasks);
		arTaskItems.addAll(dbSchedules);
		return arTaskItems;
	}
	

	/**
	 * Passes the id as text to TaskService.claimTasks.
	 */
	public void deleteTaskById(Context context, long taskId) {
		TaskService.getInstance().claimTasks(context, Long.toString(taskId));
	}
	/**
	 * 获取任务标记信息（仅包含指定年月有任务的日期标记信息）
	 * @param c			DB-上下文
	 * @param year		年
	 * @param month		月
	 * @param tcMap		标记信息
	 * @return			查询到标记信息返回true；否则，返回false
	 */
	public boolean loadMonthMarks(Context c, final int year, final int month, SparseArray<TaskCounts> tcMap) {
		// Clears tcMap first, then keys each entry by its day field; a later entry for the same
		// day replaces an earlier one. A positive month queries from day 01 to day 31 of that
		// month as zero-padded text, and month 0 or below covers the whole year. False means
		// nothing was found or an exception occurred; after an exception tcMap may hold a partial
		// result.
		boolean result = true;
		try {
			tcMap.clear();
			String sTimeFrom, sTimeTo;
			if (month > 0) {
				sTimeFrom = String.format("%04d-%02d-01", (Object)year, month);
				sTimeTo = String.format("%04d-%02d-31", (Object)year, month);
			}else {
				sTimeFrom = new StringBuilder().append(year).append("-01-01").toString();
				sTimeTo = new StringBuilder().append(year).append("-12-31").toString();
			}
			/* 查询本月有任务和日程的日子 */
			ArrayList<TaskCounts> arTaskCounts = new ArrayList<TaskCounts>();
			TaskService.getInstance().fillDailyStats(c, getUserId(c), sTimeFrom, sTimeTo, arTaskCounts);
			for (TaskCounts taskCounts : arTaskCounts) {
				tcMap.put(taskCounts.day, taskCounts);
			}
			arTaskCounts.clear();
			result = tcMap.size() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * arTaskCounts is not cleared, so entries already in it also make the result true.
	 */
	public boolean loadItemsInRange (Context context, DateInfo dateFrom, DateInfo dateTo, ArrayList<TaskCounts> arTaskCounts) {
		boolean result = true;
		try {
			String sTimeFrom, sTimeTo;
            sTimeFrom = dateFrom.getDateTime("%04d-%02d-%02d");
            sTimeTo = dateTo.getDateTime("%04d-%02d-%02d");
			/* 查询范围内有任务和日程的日子 */
			TaskService.getInstance().fillDailyStats(context, getUserId(context), sTimeFrom, sTimeTo, arTaskCounts);
			result = arTaskCounts.size() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * Busy becomes pending and any other status becomes busy. The item is changed in place before
	 * saving, so it keeps the new status even when addSchedule fails.
	 */
	public boolean toggleScheduleStatus(Context context, Schedule item) {
		boolean bResult = false;
		if (item.status == ResultCode.statusBusy) {
			item.status = ResultCode.statusPending;
		}else {
			item.status = ResultCode.statusBusy;
		}
		item.sync_state = 0;
		int nRet = TaskService.getInstance().addSchedule(context, item);
		bResult = (nRet == 0);
		return bResult;
	}
	
	/**
	 * Same toggle as for schedules, but going back to pending also resets process to 0. The
	 * analytics event is recorded whatever the save result.
	 */
	public boolean toggleTaskStatus(Context context, Task item) {
		boolean bResult = false;
		if (item.status == ResultCode.statusBusy) {
			item.status = ResultCode.statusPending;
			item.process = 0d;
		}else {
			item.status = ResultCode.statusBusy;
		}
		item.sync_state = 0;
		int nRet = TaskService.getInstance().addTask(context,  item);
		CalendarAnalytics.trackEvent (context, 170305);
		bResult = (nRet == 0); 
		return bResult;
	}
	
	/**
	 * An empty id marks a new item. When a user is logged in, the id is copied into uid,
	 * executor_uapid and reportor_uapid, and the item is added with the account name. Otherwise
	 * sync_state is reset and the item saved again. Any other TaskItem type returns false.
	 */
	public boolean saveItem (Context context, TaskItem item) {
		boolean bResult = false;
		int nResult = -1;
		if (item instanceof Task) {
			Task task = (Task)item;
			if (TextUtils.isEmpty(task.id)) {
				String uid = getUserId(context);
				if (!TextUtils.isEmpty(uid)) {
					task.uid = uid;
					task.executor_uapid = uid;
					task.reportor_uapid = uid;
				}
				nResult = TaskService.getInstance().addTaskWithExecutor(context, (Task)item, getAccount(context));
				CalendarAnalytics.trackEvent(context, 170302);
			}else {
				CalendarAnalytics.trackEvent(context, 170304);
				task.sync_state = 0;
				nResult = TaskService.getInstance().addTask(context, task);
			}
		}else
		if (item instanceof Schedule) {
			Schedule schedule = (Schedule)item;
			if (TextUtils.isEmpty(schedule.id)) {
				String uid = getUserId(context);
				if (!TextUtils.isEmpty(uid)) {
					schedule.uid = uid;
					schedule.executor_uapid = uid;
					schedule.reportor_uapid = uid;
				}
				nResult = TaskService.getInstance().addScheduleWithExecutor(context, (Schedule)item, getAccount(context));
				CalendarAnalytics.trackEvent(context, 170302);
			}else {
				CalendarAnalytics.trackEvent(context, 170304);
				schedule.sync_state = 0;
				nResult = TaskService.getInstance().addSchedule(context, schedule);
			}
		}
		
		bResult = (nResult == 0);
		return bResult;
	}
	
	/**
	 * The same id text goes to both releaseTasks and releaseSchedules.
	 */
	public void purgeTask (Context context, long taskId) {
		TaskService taskService = TaskService.getInstance();
		
		taskService.releaseTasks (context, Long.toString(taskId));
		taskService.releaseSchedules(context, Long.toString(taskId));
	}
	/**
	 * Items with a non-empty sid are kept: their status becomes statusTimeout and they are saved
	 * with sync_state 0. Items without one are deleted directly. The analytics event is recorded
	 * even for an unknown item type, which returns false.
	 */
	public boolean deleteItem (Context context, TaskItem item) {
		int nResult = -1;
		if (item instanceof Task) {
			Task task = ((Task)item);
			if (!TextUtils.isEmpty(task.sid)) {
				/* 需要同步的删除 */
				task.status = ResultCode.statusTimeout;
				task.sync_state = 0;
				nResult = TaskService.getInstance().addTask(context, task);
			} else {
				nResult = TaskService.getInstance ().deleteTask(context, task);
			}
		} else
		if (item instanceof Schedule) {
			Schedule schedule = ((Schedule)item);
			if (!TextUtils.isEmpty(schedule.sid)) {
				/* 需要同步的删除 */
				schedule.status = ResultCode.statusTimeout;
				schedule.sync_state = 0;
				nResult = TaskService.getInstance().addSchedule(context, schedule);
			} else {
				nResult = TaskService.getInstance ().deleteSchedule(context, schedule);
			}
		}
		CalendarAnalytics.trackEvent(context, 170303);
		return (nResult == 0);
	}
	
}
