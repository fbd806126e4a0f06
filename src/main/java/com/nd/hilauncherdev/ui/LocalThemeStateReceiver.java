package com.nd.hilauncherdev.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the local theme list when a download finishes (state 3) or is deleted (state 2).
 */
class LocalThemeStateReceiver extends BroadcastReceiver {
	final LocalThemeListView owner;

	LocalThemeStateReceiver(LocalThemeListView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = intent.getIntExtra("state", 6);
		if ((state == 3 || state == 2) && owner.downloadManager != null) {
			owner.reloadThemes();
		}
	}
}
