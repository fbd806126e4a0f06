/*
 * Launches the recommended app stored as the clicked layout's tag. A slot whose tag was never set,
 * because fewer apps were found, does nothing.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;

import com.nd.hilauncherdev.theme.shop.ThemeManager;
import com.nd.hilauncherdev.theme.shop.model.ThemeAppInfo;

class RecommendAppClickListener implements View.OnClickListener {
	final ThemeShopV6DetailActivity activity;

	RecommendAppClickListener(ThemeShopV6DetailActivity _activity){
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		ThemeAppInfo appInfo = (ThemeAppInfo)v.getTag();
		if (appInfo != null) {
			ThemeManager.launchThemeApp(this.activity, appInfo.getPackageName());
		}
	}

}
