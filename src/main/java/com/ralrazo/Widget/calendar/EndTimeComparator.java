/*
 * Orders task items by their end-time strings with String.compareTo, so the order is textual;
 * WeekCalWidgetUpdater creates one to sort today's tasks.
 */
package com.ralrazo.Widget.calendar;

import com.nd.todo.task.entity.TaskItem;

import java.util.Comparator;

class EndTimeComparator implements Comparator
{
	final WeekCalWidgetUpdater updater;
	
	@Override
	public int compare(Object obj, Object obj1)
	{
		return compareEndTime((TaskItem)obj, (TaskItem)obj1);
	}

	public int compareEndTime(TaskItem taskitem, TaskItem taskitem1)
	{
		return taskitem.getEndTime().compareTo(taskitem1.getEndTime());
	}

	EndTimeComparator(WeekCalWidgetUpdater arg0)
	{
		this.updater = arg0;
	 
	}
}
