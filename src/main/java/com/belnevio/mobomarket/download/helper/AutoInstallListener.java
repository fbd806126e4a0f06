/*
 * Observer registered by AutoInstall.enable. For each event on an app task whose state id is 15,
 * it asks AutoInstall to install the task's target file.
 */
package com.belnevio.mobomarket.download.helper;

import com.belnevio.mobomarket.download.flow.EventObserver;
import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;

class AutoInstallListener implements EventObserver {

	@Override
	public void onEvent(TaskInfo task, TaskState state) {
		// A null task or state, or a task that is not an AppTaskInfo, is ignored. Every state id
		// other than 15 only gets the debug log.
		if (state != null && task != null) {
			if (task instanceof AppTaskInfo) {
				int state_id = state.getState();
				AppTaskInfo appTask = (AppTaskInfo) task;

				Logger.debug("AutoInstall", "自动安装侦听器，接收到软件变化的通知:" + state_id);
				switch (state_id) {
				case 15:
					Logger.debug("AutoInstall", "判断是否需要安装");
					AutoInstall.installFile(appTask.getSourceUrl(),
							task.getTargetFile());
					break;
				default:
					break;
				}

			}
		}
	}

}
