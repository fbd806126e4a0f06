package com.ralrazo.loading;

import android.graphics.Bitmap;

/** Told when ImageLoader.load has fetched an image; path is the local path the caller asked for. */
public interface ImageLoadCallback2 {
	void onImageLoaded(Bitmap bitmap, String path);
}
