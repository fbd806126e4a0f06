/*
 * Holds a task's state code (initially 10), error code, byte counts and speed. setState reports
 * each change as an old/new pair to DownloadTaskManager's counters while reportEnabled is true.
 * updateState adds change filtering and listener notification on top of setState.
 */
package com.belnevio.mobomarket.download.task;

import com.belnevio.mobomarket.download.manager.TaskStateListener;
import com.belnevio.mobomarket.download.manager.DownloadTaskManager;
import com.belnevio.mobomarket.download.task3.DownloadTask;

import java.io.Serializable;

public class TaskState implements Serializable {

	protected int state;
	protected int errorCode;
	protected long totalBytes;
	protected long downloadedBytes;
	protected TaskStateListener callback;
	protected double speed;

	protected boolean reportEnabled = true;

	{
		state = 10;
		errorCode = 0;
		speed = 0.0f;
	}
	
    public TaskState() {}

	private void notifyListener(DownloadTask<?, ?> task) {
		if (callback != null)
			callback.onStateChanged(task.getInfo(), task.getState());
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setState(int state) {
		// Old and new state are passed before assignment, because the manager needs the previous
		// value.
		if (reportEnabled) DownloadTaskManager.getInstance().updateStateCount(this.state, state);
		this.state = state;
	}

	public void setDownloadedBytes(long length) {
		downloadedBytes = length;
	}
	
	public void updateState(int newState, DownloadTask<?, ?> task) {
		boolean needUpdate = true;
		// state 13 refreshes the byte counts and always notifies
		if (newState == 13) {
			TaskInfo info = task.getInfo();
			totalBytes = info.getFileSize();
			downloadedBytes = info.getDownloadedSize();
		} else if (state == newState) needUpdate = false;
		
		if (needUpdate) {
			setState(newState);
			notifyListener(task);
		}
	}

	public void setCallback(TaskStateListener callback) {
		this.callback = callback;
	}

	/**
	 * The copy shares the same callback object, so both report to one listener.
	 */
	public TaskState duplicate() {
		TaskState ts = new TaskState();
		ts.state = state;
		ts.errorCode = errorCode;
		ts.totalBytes = totalBytes;
		ts.callback = callback;
		ts.downloadedBytes = downloadedBytes;
		ts.speed = speed;
		return ts;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setTotalBytes(long totalSize) {
		this.totalBytes = totalSize;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getState() {
		return state;

	}

}
