package com.nd.hilauncherdev.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Opens the full-screen preview at the tapped image, once the theme data is loaded.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeShopV6DetailActivity activity;

	GalleryItemClickListener(ThemeShopV6DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.themeInfo == null) {
			return;
		}
		Intent intent = new Intent(activity, ScrollPreviewImgActivity.class);
		intent.putExtra("curImagePostion", position);
		intent.putStringArrayListExtra("imageUrlList", new ArrayList<String>(activity.themeInfo.getImageUrls()));
		activity.startActivity(intent);
	}
}
