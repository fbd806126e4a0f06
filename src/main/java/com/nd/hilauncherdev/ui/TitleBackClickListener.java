package com.nd.hilauncherdev.ui;

import android.view.View;

/**
 * The back arrow of the detail page's title.
 */
class TitleBackClickListener implements View.OnClickListener {
	final ThemeShopV6DetailActivity activity;

	TitleBackClickListener(ThemeShopV6DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
