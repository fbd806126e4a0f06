/*
 * Sizes cache entries by their pixel bytes. Every bitmap leaving the memory cache, whether by
 * eviction, replacement or remove, is handed to BitmapCache.softCache as a soft reference.
 */
package com.ralrazo.Control;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache {
	final BitmapCache owner;

	BitmapLruCache(BitmapCache bitmapCache, int i) {
        super(i);
        this.owner = bitmapCache;
    }

    protected int sizeOfBitmap(String s, Bitmap bitmap) {
        // Bytes per row times height: a 100×100 ARGB_8888 bitmap counts 400 × 100 = 40000 bytes
        // against the budget.
        return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
    }

    protected void onBitmapRemoved(boolean flag, String s, Bitmap bitmap, Bitmap bitmap1) {
        if (bitmap != null) {
        	BitmapCache.softCache.put(s, new SoftReference<Bitmap>(bitmap));
        }
        super.entryRemoved(flag, s, bitmap, bitmap1);
    }

    /**
     * The raw LruCache calls these Object overrides, which cast and forward to the typed helpers.
     */
    @Override
    protected void entryRemoved(boolean flag, Object obj, Object obj1, Object obj2) {
        onBitmapRemoved(flag, (String) obj, (Bitmap) obj1, (Bitmap) obj2);
    }

    @Override
    protected int sizeOf(Object obj, Object obj1) {
        return sizeOfBitmap((String) obj, (Bitmap) obj1);
    }
}
