/*
 * Plain holder for one cached day: its date, lunar detail, holiday and task counts, plus a slot
 * position and a loaded flag.
 */
package com.ralrazo.UI1.huangli.data;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HolidayInfo;
import com.nd.todo.task.entity.TaskCounts;

public class CacheEntry
{
	public DateInfo date;
	public LunarDateInfo detail;
	public HolidayInfo holiday;
	public TaskCounts task;
	public int position = -1;
	public boolean loaded = false;
}
