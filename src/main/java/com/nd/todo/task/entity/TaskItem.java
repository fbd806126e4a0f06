/*
 * Common interface of Task and Schedule, so code can read or set the name, end time and status of
 * either.
 */
package com.nd.todo.task.entity;

import java.io.Serializable;

public interface TaskItem extends Serializable{
	public void setTaskCreateTime(String taskCreateTime) ;
	public String getEndTime();
	public void setEndTime(String endTime) ;
	public int getStatus();
	public String getName();
	public void setName(String name) ;
	public void setType(int type);
}
