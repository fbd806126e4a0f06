package com.nd.commplatform.promot_obf;

/**
 * Progress of one FileDownloader run, delivered on the downloader's handler thread.
 */
public interface DownloadCallback {
	void onStart();

	void onPercent(int percent, long downloadSize, long totalSize);

	void onPause();

	void onFail();

	void onSuccess();
}
