/*
 * Holds an observer together with the request and state to deliver to it. EventCenter fills one in
 * through the setters off the main thread, and EventHandler reads it back when the posted message
 * runs.
 */
package com.belnevio.mobomarket.download.flow;

import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;

/**
 * 事件消息模型类
 */
public class EventMessage {

	/** observer **/
	EventObserver observer;

	/** request **/
	TaskInfo request;

	/** response **/
	TaskState response;

	public EventObserver getObserver() {
		return observer;
	}

	public void setObserver(EventObserver observer) {
		this.observer = observer;
	}

	public void setRequest(TaskInfo request) {
		this.request = request;
	}

	public void setResponse(TaskState response) {
		this.response = response;
	}

	public TaskInfo getRequest() {
		return request;
	}

	public TaskState getResponse() {
		return response;
	}

}
