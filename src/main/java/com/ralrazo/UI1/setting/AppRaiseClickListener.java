/*
 * Click handler for the app-raise dialog that opens the market, then passes the package and app
 * name fixed at construction to saveAndFinish.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class AppRaiseClickListener implements View.OnClickListener {

	final AppRaiseDialogActivity activity;
	private final String packageName;
	private final String appName;

	AppRaiseClickListener(final AppRaiseDialogActivity activity,
			final String packageName, final String appName) {
		this.activity = activity;
		this.packageName = packageName;
		this.appName = appName;
	}

	@Override
	public void onClick(View v) {
		activity.openMarket();
		activity.saveAndFinish(packageName, appName);

	}

}
