/*
 * Reloads the theme from the loading dialog: on click it fetches the theme data for themeId on the
 * clicking thread and sends the result to uiHandler as message 1.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;

import com.nd.hilauncherdev.theme.shop.model.ThemeDataSource;

class LoadThemeClickListener implements View.OnClickListener {
	final ThemeShopV6DetailActivity activity;

	LoadThemeClickListener(ThemeShopV6DetailActivity _activity){
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		ThemeDataSource themeInfo = activity.getThemeInfo(activity.themeId);
		activity.uiHandler.obtainMessage(1, themeInfo).sendToTarget();
	}

}
