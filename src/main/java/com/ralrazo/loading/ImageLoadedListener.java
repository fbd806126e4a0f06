package com.ralrazo.loading;

import android.graphics.Bitmap;

/** Told when ImageLoader.load has fetched an image; path is the local path the caller asked for. */
public interface ImageLoadedListener {
	void onImageLoaded(Bitmap bitmap, String path);
}
