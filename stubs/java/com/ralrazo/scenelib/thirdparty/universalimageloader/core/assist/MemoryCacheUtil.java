/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * universalimageloader.core.assist.MemoryCacheUtil: findCachedBitmapsForImageUri, findCacheKeysForImageUri.
 */
package com.ralrazo.scenelib.thirdparty.universalimageloader.core.assist;

import android.graphics.Bitmap;

import com.ralrazo.scenelib.thirdparty.a.a.b.MemoryCache;
import com.ralrazo.scenelib.thirdparty.a.b.a.g;

import java.util.List;

public final class MemoryCacheUtil {
    private MemoryCacheUtil() {
    }

    public static List<Bitmap> findCachedBitmapsForImageUri(String imageUri, MemoryCache cache) {
        return g.a(imageUri, cache);
    }

    public static List<String> findCacheKeysForImageUri(String imageUri, MemoryCache cache) {
        return g.b(imageUri, cache);
    }
}
