/*
 * Recycles the bitmap behind a reference, but only if it is still reachable and not yet recycled,
 * and logs the cache folder it belongs to.
 */
package com.nd.commplatform.promot_obf;

import android.graphics.Bitmap;

import java.lang.ref.Reference;

/**
 * Frees the pixels of an image dropped from an ImageCache's memory.
 */
final class RecycleTask implements Runnable {
	private final ImageCache cache;
	private final Reference<Bitmap> ref;

	RecycleTask(ImageCache cache, Reference<Bitmap> ref) {
		this.cache = cache;
		this.ref = ref;
	}

	@Override
	public void run() {
		// A null or cleared reference yields null, and then nothing happens. The isRecycled check
		// prevents a second recycle.
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap != null && !bitmap.isRecycled()) {
			Logger.log("ImageCache recycles an image of " + cache.cachePath);
			bitmap.recycle();
		}
	}
}
