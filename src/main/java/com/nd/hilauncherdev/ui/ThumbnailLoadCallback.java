/*
 * Places a gallery preview once it has loaded, finding its ImageView by the url tag set in
 * getView.
 */
package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.commonview.ImageLoadCallback;

class ThumbnailLoadCallback implements ImageLoadCallback {
    final ThemeDetailGalleryAdapter adapter;

    ThumbnailLoadCallback(ThemeDetailGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable d, String url) {
        if (adapter.gallery != null) {
            ImageView item = (ImageView) adapter.gallery.findViewWithTag(url);
            if (item != null && d != null) {
                item.setImageDrawable(d);
                // Fades in from 70% to full opacity over 300 ms.
                AlphaAnimation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(300);
                item.startAnimation(anim);
                // The first loaded image sets pendingStart and refreshes the gallery; getView
                // requests only position 0 until then, so this starts loading the remaining
                // previews.
                if (!adapter.activity.pendingStart) {
                    adapter.activity.pendingStart = true;
                    ((ThemeDetailGalleryAdapter) adapter.gallery.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }
}
