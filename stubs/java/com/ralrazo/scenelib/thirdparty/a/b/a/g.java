/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.a.g: MemoryCacheUtil. a(uri, cache) the bitmaps cached for a URI (any size), b(uri, cache) their
 * keys.
 */
package com.ralrazo.scenelib.thirdparty.a.b.a;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralrazo.scenelib.thirdparty.a.a.b.MemoryCache;

import java.util.List;

public final class g {
    private g() {
    }

    public static List<Bitmap> a(String imageUri, MemoryCache cache) {
        return MemoryCacheUtils.findCachedBitmapsForImageUri(imageUri, cache.cache);
    }

    public static List<String> b(String imageUri, MemoryCache cache) {
        return MemoryCacheUtils.findCacheKeysForImageUri(imageUri, cache.cache);
    }
}
