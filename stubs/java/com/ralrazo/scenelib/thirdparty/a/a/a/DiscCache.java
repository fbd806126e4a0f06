/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * The disk cache that ImageLoader.c() / getDiscCache() hands out: a(uri) or get(uri) is the file an
 * image is (or would be) cached in.
 */
package com.ralrazo.scenelib.thirdparty.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class DiscCache {
    public final DiskCache cache;

    private final FileNameGenerator names;

    public DiscCache(DiskCache cache, FileNameGenerator names) {
        this.cache = cache;
        this.names = names;
    }

    public File a(String imageUri) {
        File file = cache.get(imageUri);
        if (file == null) {
            // not cached yet: the file it would get
            file = new File(cache.getDirectory(), names.generate(imageUri));
        }
        return file;
    }

    public File get(String imageUri) {
        return a(imageUri);
    }
}
