/*
 * Opens the delete confirmation for the task at a fixed group and child position.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.view.View;

import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;

/**
 * The delete button of a task: asks before deleting it.
 */
class ItemButtonListener implements View.OnClickListener {

	final DownTaskAdapter adapter;
	private final int groupPosition;
	private final int childPosition;

	ItemButtonListener(DownTaskAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View v) {
		ThemeDownloadTask task = (ThemeDownloadTask) adapter.getChild(groupPosition, childPosition);
		// Group 0 holds the running tasks and any other group the finished ones; the dialog gets
		// that list, the row's position and the adapter.
		adapter.view.createDeleteDialog(task, groupPosition == 0 ? adapter.downingTasks : adapter.finishedTasks,
				childPosition, adapter).show();
	}
}
