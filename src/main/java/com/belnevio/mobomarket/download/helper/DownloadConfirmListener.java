/*
 * Handles the yes button in AppDownloader.downloadWithPrompt: shows a toast and starts the task
 * for the stored key, with no callback to report to.
 */
package com.belnevio.mobomarket.download.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String appKey;

	DownloadConfirmListener(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(context, "正在下载...",Toast.LENGTH_SHORT).show();
		AppDownloader.startDownloadTask(appKey);
	}
}
