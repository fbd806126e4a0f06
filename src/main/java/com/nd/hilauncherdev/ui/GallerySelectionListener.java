package com.nd.hilauncherdev.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Moves the page dots with the selected preview.
 */
class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
	final ThemeShopV6DetailActivity activity;
	private final ThemeDetailGalleryAdapter adapter;

	GallerySelectionListener(ThemeShopV6DetailActivity activity, ThemeDetailGalleryAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 0 && position < adapter.getCount()) {
			activity.pageControl.setCurrentPage(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.pageControl.setCurrentPage(0);
	}
}
