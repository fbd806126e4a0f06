/*
 * Forwards each download broadcast to DownTaskView.updateTaskState, reading theme id, progress,
 * state and both file paths from the extras. Missing int extras arrive as 0, and missing string
 * extras arrive as null.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the theme library's download broadcasts to the task list.
 */
class DownloadStateReceiver extends BroadcastReceiver {

	final DownTaskView view;

	DownloadStateReceiver(DownTaskView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.updateTaskState(intent.getStringExtra("themeId"), intent.getIntExtra("progress", 0),
				intent.getIntExtra("state", 0), intent.getStringExtra("tempFilePath"), intent.getStringExtra("filePath"));
	}
}
