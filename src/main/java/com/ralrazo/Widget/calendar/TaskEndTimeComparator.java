/*
 * Orders tasks by their end-time strings so that CalendarWidgetUpdater can sort a day's tasks from
 * earliest to latest end.
 */
package com.ralrazo.Widget.calendar;

import com.nd.todo.task.entity.TaskItem;

import java.util.Comparator;

class TaskEndTimeComparator implements Comparator {
	final CalendarWidgetUpdater outer;

	TaskEndTimeComparator(CalendarWidgetUpdater outer) {
		super();
		this.outer = outer;
	}

	public int compareEndTime(TaskItem o1,TaskItem o2)
	{
		// This is a plain string comparison, which matches time order only for end times that
		// share one zero-padded format.
		return (o1.getEndTime().compareTo(o2.getEndTime()));
	}
	@Override
	public int compare(Object o1, Object o2) {
		TaskItem item1 = (TaskItem)o1;
		TaskItem item2  = (TaskItem)o2;
		return compareEndTime(item1,item2);
	}
	
}
