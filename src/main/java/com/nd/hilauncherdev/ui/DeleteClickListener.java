/*
 * Opens the theme detail screen's delete confirmation by calling showDeleteDialog on the held
 * activity at each click.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final ThemeShopV6DetailActivity activity;

	DeleteClickListener(ThemeShopV6DetailActivity _activity){
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog();
	}
}
