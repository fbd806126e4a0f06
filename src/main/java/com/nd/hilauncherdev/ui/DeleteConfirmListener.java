package com.nd.hilauncherdev.ui;

import android.content.DialogInterface;

/**
 * Deletes the theme's download and its file.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ThemeShopV6DetailActivity activity;

	DeleteConfirmListener(ThemeShopV6DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DownloadHelper.cancelDownload(activity, activity.themeId);
	}
}
