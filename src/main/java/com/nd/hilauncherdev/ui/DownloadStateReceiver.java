/*
 * Turns download-state broadcasts into updates of the theme detail screen's button and progress
 * layouts. Each broadcast carries a state, an identification and, for running downloads, a
 * progress value. Only broadcasts whose identification equals the loaded theme's identification
 * change the screen, and nothing happens while the activity's themeInfo is still null. A finished
 * state shows apply mode through updateProgress(100), while a failed state and state 2 bring the
 * download button back.
 */
package com.nd.hilauncherdev.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.util.StringUtil;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class DownloadStateReceiver extends BroadcastReceiver {
	final ThemeShopV6DetailActivity activity;

	DownloadStateReceiver(ThemeShopV6DetailActivity _activity){
		this.activity = _activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() == null) {
			return;
		}
		
		int state = intent.getIntExtra("state", 6);
		String id = intent.getStringExtra("identification");
		// Finished is mapped to downloading; the completion branch below reads the original extra.
		if (state == BaseDownloadInfo.STATE_FINISHED) {
			state = BaseDownloadInfo.STATE_DOWNLOADING;
		}
		if (StringUtil.isEmpty(id)) {
			return;
		}
		
		if (this.activity.themeInfo == null) {
			//如果当前view所有的data都没有获取到
			return;
		}
			
		// Broadcasts about any other download are ignored.
		if (id.equals(this.activity.themeInfo.getIdentification())) {
			if (intent.getIntExtra("state", 6) == BaseDownloadInfo.STATE_FINISHED) {
				activity.updateProgress(100);
			}else if(state == BaseDownloadInfo.STATE_DOWNLOADING) {
				// Progress falls back to 0 when the extra is absent, and updateProgress redraws at
				// most once per refresh interval; state 4 below takes the same path.
				int progress = intent.getIntExtra("progress", 0);
				activity.updateProgress(progress);
			}else if(state == BaseDownloadInfo.STATE_FAILED) {
				// A failed download switches back to button mode with the downloading label.
				this.activity.downloadBnLayout.setVisibility(View.VISIBLE);
				this.activity.downloadProgressLayout.setVisibility(View.GONE);
				this.activity.applyButton
						.setText(activity.getString(R.string.theme_shop_theme_downloading));
				this.activity.applyButton.setBackgroundDrawable(this.activity
						.getResources().getDrawable(R.drawable.bdl_tme_btn_blue_selector));
			}else if(state == 4) {
				int progress = intent.getIntExtra("progress", 0);
				activity.updateProgress(progress);
			}else if(state == 2) {
				// State 2 does the same as a failure and also hides the delete entry.
				this.activity.downloadBnLayout.setVisibility(View.VISIBLE);
				this.activity.downloadProgressLayout.setVisibility(View.GONE);
				this.activity.deleteLayout.setVisibility(View.GONE);
				this.activity.applyButton
						.setText(activity.getString(R.string.theme_shop_theme_downloading));
			} 
		}
	}
}
