/*
 * Callback that takes a task and its new state; DownloadStateNotifier implements it by posting the
 * pair to its Handler.
 */
package com.belnevio.mobomarket.download.manager;

import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;

public interface TaskStateListener {

	public void onStateChanged(TaskInfo downloadTask, TaskState state);
}
