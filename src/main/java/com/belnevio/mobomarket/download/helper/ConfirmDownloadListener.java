/*
 * Handles the yes button of the mobile-data dialog in AppDownloader.startDownload. It shows a
 * toast, reports onStart, then starts the task for the stored key, just as the Wi-Fi branch does
 * directly.
 */
package com.belnevio.mobomarket.download.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final DownloadCallback callback;
	private final String appKey;

	ConfirmDownloadListener(Context context, DownloadCallback callback,
			String appKey) {
		this.context = context;
		this.callback = callback;
		this.appKey = appKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(context, "正在下载...",Toast.LENGTH_SHORT).show();
		callback.onStart();
		AppDownloader.startDownloadTask(appKey);
	}
}
