package com.nd.hilauncherdev.lib.theme.view;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The button of the network error view: opens the network settings.
 */
class RetryClickListener implements View.OnClickListener {

	final NetErrorAndSettingView view;

	RetryClickListener(NetErrorAndSettingView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
	}
}
