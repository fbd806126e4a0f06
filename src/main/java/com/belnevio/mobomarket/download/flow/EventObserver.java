package com.belnevio.mobomarket.download.flow;

import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;

/*
 * 功能描述：事件观察者回调
 *
 */

public interface EventObserver {
	/**
	 * 功能描述：事件回调
	 */
	public void onEvent(TaskInfo requestInfo, TaskState responseInfo);
	
}
