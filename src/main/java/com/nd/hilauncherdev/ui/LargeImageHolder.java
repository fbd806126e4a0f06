/*
 * Caches the large preview ImageView of a gallery item; the holder is kept as the item view's tag
 * so recycled views skip the lookup.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.hitheme.R;

class LargeImageHolder {
    public ImageView image;
    final ThemeDetailGalleryAdapter adapter;

    public LargeImageHolder(ThemeDetailGalleryAdapter adapter, View v) {
        this.adapter = adapter;
        image = (ImageView) v.findViewById(R.id.largePreImg);
    }
}
