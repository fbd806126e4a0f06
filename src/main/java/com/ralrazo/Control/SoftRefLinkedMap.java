/*
 * Bounded map for the second cache level. Adding a 16th entry drops the eldest, which is the least
 * recently accessed when access order is on, as BitmapCache builds it.
 */
package com.ralrazo.Control;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftRefLinkedMap extends LinkedHashMap<String, SoftReference<Bitmap>> {
	final BitmapCache owner;

	SoftRefLinkedMap(BitmapCache bitmapCache, int i, float f, boolean flag) {
		super(i, f, flag);
		this.owner = bitmapCache;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> entry) {
		return size() > 15;
	}
}
