/*
 * Handles the no button in AppDownloader.startDownload by reporting onCancel to the caller's
 * DownloadCallback.
 */
package com.belnevio.mobomarket.download.helper;

import android.content.DialogInterface;

class CancelCallbackListener implements DialogInterface.OnClickListener {

	private final DownloadCallback callback;

	CancelCallbackListener(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onCancel();
	}
}
