/*
 * Opens the theme detail screen for one theme id, passed as the "themeid" extra.
 */
package com.nd.hilauncherdev.ui;

import android.content.Intent;
import android.view.View;

class ThemeItemClickListener implements View.OnClickListener {
	private final String themeId;
	final ThemeListAdapter adapter;

	ThemeItemClickListener(ThemeListAdapter adapter, String id) {
		this.adapter = adapter;
		themeId = id;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent().setClass(adapter.owner.context, ThemeShopV6DetailActivity.class);
		intent.putExtra("themeid", themeId);
		// NEW_TASK is needed because the owner's context may not be an Activity; CLEAR_TOP brings
		// an existing detail screen to the top, closing those above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		adapter.owner.context.startActivity(intent);
	}
}
