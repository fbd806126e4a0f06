/*
 * Confirm handler for the delete dialog that DownTaskView.createDeleteDialog builds. It deletes
 * the task's downloaded file, removes the task record from the database, and then drops the row at
 * the stored position from the list and redraws the adapter.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;
import com.nd.hilauncherdev.lib.theme.data.ThemeTaskDatabase;

import java.io.File;
import java.util.LinkedList;

/**
 * 删除主题
 */
class DeleteClickListener implements DialogInterface.OnClickListener {

	final DownTaskView view;
	private final ThemeDownloadTask task;
	private final LinkedList list;
	private final int position;
	private final DownTaskAdapter adapter;

	DeleteClickListener( DownTaskView view, ThemeDownloadTask task, LinkedList list, int position, DownTaskAdapter adapter ) {
		this.view = view;
		this.task = task;
		this.list = list;
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 删除下载文件
		if (task.tempFilePath != null) {
			File f = new File(task.tempFilePath);
			if(f.exists()){
				f.delete();
			}else{
				// When the file at tempFilePath is absent, the same path with its ".temp" suffix
				// cut off is tried instead, e.g. "a.zip.temp" becomes "a.zip".
				String tempStr = task.tempFilePath;
				if(tempStr.endsWith(".temp")){
					tempStr = task.tempFilePath.substring(0, tempStr.indexOf(".temp"));
				}
				f = new File(tempStr);
				if(f.exists()){
					f.delete();
				}
			}
		}
		try {
			// A database failure is printed only; the row is still removed from the list below.
			ThemeTaskDatabase.getInstance(view.context).deleteTask(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removes by index, so position must still match the task's place in the list at the
		// moment the dialog is confirmed.
		list.remove(position);
		adapter.notifyDataSetChanged();

		int state = task.state;
	}
}
