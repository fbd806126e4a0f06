/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * e_2: DisplayImageOptions.Builder. a(int) image while loading, b(int) image for an empty URI, c(int)
 * image on failure, a() cache in memory, b() cache on disk, a(Config) bitmap config, a(e) or
 * a(ImageScaleType) scale type, a(c) displayer, bitmapConfig(Config) under its real name, c() build.
 */
package com.ralrazo.scenelib.thirdparty.a.b;

import android.graphics.Bitmap;

import com.ralrazo.scenelib.thirdparty.a.b.a.ImageScaleType;

public class e_2 {
    private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
            new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

    public e_2 a(int loadingImage) {
        builder.showImageOnLoading(loadingImage);
        return this;
    }

    public e_2 b(int emptyUriImage) {
        builder.showImageForEmptyUri(emptyUriImage);
        return this;
    }

    public e_2 c(int failImage) {
        builder.showImageOnFail(failImage);
        return this;
    }

    public e_2 a() {
        builder.cacheInMemory(true);
        return this;
    }

    public e_2 b() {
        builder.cacheOnDisk(true);
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public e_2 bitmapConfig(Bitmap.Config config) {
        return a(config);
    }

    public e_2 a(com.ralrazo.scenelib.thirdparty.a.b.a.e scaleType) {
        builder.imageScaleType(scaleType.type);
        return this;
    }

    public e_2 a(ImageScaleType scaleType) {
        builder.imageScaleType(scaleType.type);
        return this;
    }

    public e_2 a(com.ralrazo.scenelib.thirdparty.a.b.c.c displayer) {
        builder.displayer(displayer.displayer);
        return this;
    }

    public d_2 c() {
        return new d_2(builder.build());
    }
}
