/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * universalimageloader.core.ImageLoader: the loader under its real names (getInstance, displayImage,
 * getDiscCache; getMemoryCache, pause and resume come from a.b.f).
 */
package com.ralrazo.scenelib.thirdparty.universalimageloader.core;

import android.view.View;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.ralrazo.scenelib.thirdparty.a.b.f;

public class ImageLoader extends f {
    private static final ImageLoader instance = new ImageLoader();

    protected ImageLoader() {
        super();
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String uri, View view, com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        a(uri, view, options);
    }

    public DiskCache getDiscCache() {
        return c();
    }
}
