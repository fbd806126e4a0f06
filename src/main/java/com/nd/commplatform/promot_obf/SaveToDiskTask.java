package com.nd.commplatform.promot_obf;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes one image of an ImageCache to its disk folder, as PNG under the cache key of its URL.
 */
final class SaveToDiskTask implements Runnable {
	private final ImageCache cache;
	private final Bitmap bitmap;
	private final String key;

	SaveToDiskTask(ImageCache cache, Bitmap bitmap, String key) {
		this.cache = cache;
		this.bitmap = bitmap;
		this.key = key;
	}

	@Override
	public void run() {
		if (!cache.cacheReady || bitmap == null || bitmap.isRecycled()) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(cache.cachePath + "/" + cache.toKey(key))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Logger.log("ImageCache: " + e);
		}
	}
}
