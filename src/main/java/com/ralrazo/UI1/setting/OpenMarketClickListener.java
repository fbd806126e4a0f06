/*
 * Settings click handler that logs analytics event 240008 and opens the market details page for
 * package com.ralrazo.UI1; if anything in the try throws, a toast says no market app is installed.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.analytics.CalendarAnalytics;

class OpenMarketClickListener implements View.OnClickListener {
	
	final UISettingAty activity;
	
	OpenMarketClickListener(final UISettingAty activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			CalendarAnalytics.trackEvent(activity, 240008);
			Uri uri = Uri.parse("market://details?id=com.ralrazo.UI1");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(goToMarket);
		} catch (Exception ex) {
			Toast.makeText(activity, "未安装市场软件！",
					Toast.LENGTH_SHORT).show();
		}
		
	}
}
