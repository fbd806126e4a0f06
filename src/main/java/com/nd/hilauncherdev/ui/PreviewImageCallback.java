/*
 * Finishes a preview image load. When ImageLoader delivers a drawable, it finds the gallery view
 * tagged with that image URL and sets the drawable. A null drawable, a cleared adapter with no
 * gallery, or no view still tagged with that URL leaves the screen unchanged.
 */
package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.commonview.ImageLoadCallback;

class PreviewImageCallback implements ImageLoadCallback {

    final PreviewGalleryAdapter adapter;

    PreviewImageCallback(PreviewGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
        if (drawable != null && adapter.gallery != null) {
            ImageView imageView = (ImageView) adapter.gallery.findViewWithTag(imageUrl);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }

}
