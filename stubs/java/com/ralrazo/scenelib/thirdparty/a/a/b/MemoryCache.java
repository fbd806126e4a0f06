/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * The memory cache that ImageLoader.b() / getMemoryCache() hands out: b(key) or remove(key) drops an
 * entry.
 */
package com.ralrazo.scenelib.thirdparty.a.a.b;

import android.graphics.Bitmap;

public class MemoryCache {
    public final com.nostra13.universalimageloader.cache.memory.MemoryCache cache;

    public MemoryCache(com.nostra13.universalimageloader.cache.memory.MemoryCache cache) {
        this.cache = cache;
    }

    public Bitmap b(String key) {
        return cache.remove(key);
    }

    public Bitmap remove(String key) {
        return b(key);
    }
}
