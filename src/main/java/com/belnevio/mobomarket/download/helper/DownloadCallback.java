/*
 * Lets callers of AppDownloader.startDownload learn whether the download began or was cancelled.
 */
package com.belnevio.mobomarket.download.helper;

public interface DownloadCallback {
	void onStart();

	void onCancel();
}
