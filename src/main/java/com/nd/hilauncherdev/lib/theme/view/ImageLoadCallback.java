package com.nd.hilauncherdev.lib.theme.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a task's loaded picture into the row that still shows it (found by its URL tag).
 */
class ImageLoadCallback implements com.nd.hilauncherdev.commonview.ImageLoadCallback {

	final DownTaskAdapter adapter;

	ImageLoadCallback(DownTaskAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		ImageView image = (ImageView) adapter.listView.findViewWithTag(imageUrl);
		if (image != null && drawable != null) {
			image.setImageDrawable(drawable);
		}
	}
}
