/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.h: ImageLoaderConfiguration, as built by i.b().
 */
package com.ralrazo.scenelib.thirdparty.a.b;

import com.ralrazo.scenelib.thirdparty.a.a.a.DiscCache;

public class h {
    public final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;
    /** the disk cache given to the builder, or null for the library's default */
    public final DiscCache discCache;

    h(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration, DiscCache discCache) {
        this.configuration = configuration;
        this.discCache = discCache;
    }
}
