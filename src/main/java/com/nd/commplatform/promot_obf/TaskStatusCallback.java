/*
 * Turns download events for one GameDownloadItem into state changes and notifyPercent calls. Start
 * and progress report Go with code 3841, pause reports Pause with 3842, and failure reports Fail
 * with 3848 plus a queue refresh and a toast. Success reports Finish with code 1 at 100 percent.
 * lastPercent keeps the latest percentage for the pause and fail reports.
 */
package com.nd.commplatform.promot_obf;

import android.widget.Toast;

final class TaskStatusCallback implements DownloadCallback {
	final GameDownloadItem task;
	private int lastPercent;

	TaskStatusCallback(GameDownloadItem downloadInfo) {
		task = downloadInfo;
		lastPercent = 0;
	}

	@Override
	public void onStart() {
		task.state = GameDownloadState.Go;

		long total = task.pkgSizeBytes;
		if (total <= 0) {
			total = Integer.MAX_VALUE; // 总大小未知时使用整数上限
		}

		// Computed only while no percent is known. For example, 25,000,000 of 100,000,000 bytes
		// gives 25, while 1,000,000 bytes against the Integer.MAX_VALUE fallback gives 0.
		if (lastPercent == 0) {
			lastPercent = (int) (task.downloadedBytes * 100 / total);
		}

		task.notifyPercent(3841, lastPercent, task.downloadedBytes, total);

		Logger.log("NdDownloadGameItem: onStart");
	}

	@Override
	public void onPercent(int percent, long downLoadSize, long totalSize) {
		task.pkgSizeBytes = totalSize;
		task.downloadedBytes = downLoadSize;

		lastPercent = percent;

		task.notifyPercent(3841, percent, downLoadSize, totalSize);

		Logger.log("NdDownloadGameItem: onPercent");
	}

	@Override
	public void onPause() {
		task.state = GameDownloadState.Pause;

		long total = task.pkgSizeBytes;
		if (total <= 0) {
			total = Integer.MAX_VALUE;
		}

		task.notifyPercent(3842, lastPercent, task.downloadedBytes, total);

		Logger.log("NdDownloadGameItem: onPause");
	}

	@Override
	public void onFail() {
		task.state = GameDownloadState.Fail;

		long total = task.pkgSizeBytes;
		if (total <= 0) {
			total = Integer.MAX_VALUE;
		}

		task.notifyPercent(3848, lastPercent, task.downloadedBytes, total);

		GameDownloadManager.getInstance().refreshQueue(task.context);

		Logger.log("NdDownloadGameItem: onFail");

		if (task.context != null) {
			String name = task.context.getString(StringRes.nd_failed_download_text,
					task.gameName == null ? "" : task.gameName);
			Toast.makeText(task.context, name, Toast.LENGTH_LONG) .show();
		}
	}

	@Override
	public void onSuccess() {
		task.state = GameDownloadState.Finish;
		// AppEntryClickListener checks for category 1 to install instead of downloading again.
		task.downloadCategory = 1;

		task.markDownloadCategory();

		task.notifyPercent(1, 100, task.pkgSizeBytes, task.pkgSizeBytes);

		GameDownloadManager.getInstance().resumeDownload(task.context, task);

		Logger.log("NdDownloadGameItem: onSuccess");

		task.reportDownload();
	}
}
