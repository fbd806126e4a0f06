package com.nd.hilauncherdev.commonview;

import android.graphics.drawable.Drawable;

/** Told on the main thread when an image asked for has loaded (drawable null when it could not). */
public interface ImageLoadCallback {
    void onImageLoaded(Drawable drawable, String imageUrl);
}
