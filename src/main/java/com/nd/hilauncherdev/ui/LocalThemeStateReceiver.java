package com.nd.hilauncherdev.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * Reloads the local theme list when a download finishes or is deleted (state 2).
 */
class LocalThemeStateReceiver extends BroadcastReceiver {
	final LocalThemeListView owner;

	LocalThemeStateReceiver(LocalThemeListView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = intent.getIntExtra("state", 6);
		if ((state == BaseDownloadInfo.STATE_FINISHED || state == 2) && owner.downloadManager != null) {
			owner.reloadThemes();
		}
	}
}
