package com.nd.hilauncherdev.lib.theme.view;

import android.view.View;

import com.nd.hilauncherdev.lib.theme.api.ThemeApi;
import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;
import com.nd.hilauncherdev.lib.theme.down.DownTaskInfo;
import com.nd.hilauncherdev.lib.theme.down.DownloadService;

/**
 * The action button of a task: a failed or paused task downloads again, a running one pauses,
 * a finished one is handed to the host to use.
 */
class ItemActionListener implements View.OnClickListener {

	final DownTaskAdapter adapter;
	private final DownTaskInfo info;

	ItemActionListener(DownTaskAdapter adapter, DownTaskInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		ThemeDownloadTask task = ((ItemViewHolder) v.getTag()).task;
		switch (task.state) {
		case -1:
		case 2:
			DownloadService.startTask(adapter.view.context, task);
			adapter.notifyDataSetChanged();
			break;
		case 1:
			adapter.view.updateTaskState(task.themeId, task.progress, 2, task.tempFilePath, task.filePath);
			break;
		case 3:
			ThemeApi.useTheme(adapter.view.context, info);
			break;
		}
	}
}
