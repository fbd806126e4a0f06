/*
 * Caches bitmaps in two levels. A byte-bounded LruCache holds strong references, and bitmaps it
 * drops move into a soft-reference map of at most 15 entries, from which getBitmap promotes them
 * back. Both levels are static, so each new instance replaces the caches for every user.
 */
package com.ralrazo.Control;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapCache {
	private static LruCache<String, Bitmap> memoryCache;
	static LinkedHashMap<String, SoftReference<Bitmap>> softCache;
	
	public BitmapCache(Context context) {
		// One quarter of the app's memory class, in bytes: a memory class of 64 gives 16 MB.
		final int cacheSize = 1024 * 1024 * ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 4;
		memoryCache = new BitmapLruCache(this, cacheSize);
		softCache = new SoftRefLinkedMap(this, 0xF, .75F, true);
	}
	
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = null;
		
		synchronized (memoryCache) {
			bitmap = memoryCache.get(key);
			if (bitmap != null) {
				// Removing and re-adding moves the entry to the most recent end. The remove also
				// passes through entryRemoved, which puts a soft reference to the bitmap into
				// softCache.
				memoryCache.remove(key);
				memoryCache.put(key, bitmap);
				return bitmap;
			}
		}
		synchronized (softCache) {
			SoftReference<Bitmap> bitmapRef = softCache.get(key);
			if (bitmapRef != null) {
				bitmap = bitmapRef.get();
				// A live soft entry moves back into the memory cache; a cleared one is dropped,
				// and null is returned.
				if (bitmap != null) {
					memoryCache.put(key, bitmap);
					softCache.remove(key);
				}
				else {
					softCache.remove(key);
				}
			}
		}
		return bitmap;
	}
	
	public void putBitmap(String key, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (memoryCache) {
				memoryCache.put(key, bitmap);
			}
		}
	}
}
