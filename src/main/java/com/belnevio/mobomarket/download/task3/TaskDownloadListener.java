/*
 * Forwards downloader events to its task. Start reports 12, progress updates speed and sizes and
 * throttles 13 through notifyProgress, and pause goes to onCancelled. Error and finish each record
 * an analytics event and sync response info, then call onError or onDownloadComplete.
 */
package com.belnevio.mobomarket.download.task3;

import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.analytics.CalendarAnalytics;
import com.belnevio.mobomarket.download.task2.TaskListener;

/**
 下载进度监听，将状态通知到任务
 */
class TaskDownloadListener implements TaskListener {
	final AbstractAppTask task;

	TaskDownloadListener(AbstractAppTask task) {
		this.task=task;
	}

	@Override
	public void onStart() {
		task.updateStatus(12);
	}

	@Override
	public void onError(int errorCode, String message) {
		CalendarAnalytics.trackEvent(CalendarApp.appContext, 600002);
		task.syncTaskInfo();
		task.onError(errorCode,message);
	}

	@Override
	public void onProgress(long filesize, long loadedsize, double avgSpeed) {
		if(task.pendingUpdate) {
			task.getTotalSize();
			task.pendingUpdate=false;
		}
		/* update Speed */
		task.state.setSpeed(avgSpeed);
		/* update Downloaded size*/
		task.info.setDownloadedSize(loadedsize);
		task.state.setDownloadedBytes(loadedsize);
		/* update File size*/
		if (task.firstProgress) {
			task.info.setFileSize(filesize);
			task.state.setTotalBytes(filesize);
			task.prepareTask();
			task.firstProgress=false;
		}
		task.notifyProgress(loadedsize);
	}

	@Override
	public void onPause() {
		task.syncTaskInfo();
		task.onCancelled();
	}

	@Override
	public void onFinish() {
		CalendarAnalytics.trackEvent(CalendarApp.appContext, 600001);
		task.syncTaskInfo();
		task.onDownloadComplete();
	}


}
