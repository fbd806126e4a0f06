/*
 * Carries a task together with its copied state in one Handler message, from onStateChanged to
 * handleState, where either one being null makes the message ignored.
 */
package com.belnevio.mobomarket.download.manager;

import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;

class StateMessage {
	TaskInfo task;
	TaskState state;
	final DownloadStateNotifier owner;
	StateMessage(DownloadStateNotifier owner){
		this.owner = owner;		
	}
	public TaskInfo getTask() {
		return task;
	}
	public void setTask(TaskInfo task) {
		this.task = task;
	}
	public void setState(TaskState state) {
		this.state = state;
	}
	public TaskState getState() {
		return state;
	}
	
}
