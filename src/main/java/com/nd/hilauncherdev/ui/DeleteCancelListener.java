package com.nd.hilauncherdev.ui;

import android.content.DialogInterface;

/**
 * Keeps the theme: closes the delete question.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	final ThemeShopV6DetailActivity activity;

	DeleteCancelListener(ThemeShopV6DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
