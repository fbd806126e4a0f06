package com.nd.hilauncherdev.ui;

import android.widget.CompoundButton;

import com.nd.hilauncherdev.hitheme.R;

/**
 * Checked calls pauseDownload and shows the "continue" label. Unchecked calls resumeDownload and
 * shows "pause". This also fires when setChecked changes the state from code.
 */
class PauseCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ThemeShopV6DetailActivity activity;

	PauseCheckedListener(ThemeShopV6DetailActivity _activity){
		this.activity = _activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.pauseDownload();
			activity.pauseText.setText(activity.getResources().getString(R.string.common_button_continue));
		}else {
			activity.resumeDownload();
			activity.pauseText.setText(activity.getResources().getString(R.string.common_button_pause));
		}
	}

}
