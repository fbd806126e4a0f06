/*
 * Click handler for one gallery image. It reports that image's fixed position to the gallery's
 * item-click listener, if one is set.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;

import com.nd.commplatform.widget.GamePhotoGallery;

public final class GalleryClickListener implements View.OnClickListener {
	final GamePhotoGallery gallery;
	/**
	 * The position is fixed when the listener is built, so each image needs its own instance.
	 */
	final int position;

	public GalleryClickListener(GamePhotoGallery gallery, int position) {
		this.gallery = gallery;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
        // 回调点击事件(记录点击了第几张图片)
		if (GamePhotoGallery.getOnItemClickListener(this.gallery) != null) {
			GamePhotoGallery.getOnItemClickListener(this.gallery).onItemClick(view, this.position);
		}
	}

}
