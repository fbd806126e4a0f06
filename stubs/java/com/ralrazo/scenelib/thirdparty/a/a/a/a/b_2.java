/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.a.a.a.b_2: TotalSizeLimitedDiscCache (dir, file name generator, size limit in bytes), on the served
 * LruDiskCache; a() clears it.
 */
package com.ralrazo.scenelib.thirdparty.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.ralrazo.scenelib.thirdparty.a.a.a.DiscCache;
import com.ralrazo.scenelib.thirdparty.a.a.a.b.c;

import java.io.File;
import java.io.IOException;

public class b_2 extends DiscCache {
    public b_2(File cacheDir, c fileNameGenerator, int maxSize) {
        super(create(cacheDir, fileNameGenerator, maxSize), fileNameGenerator.generator);
    }

    private static com.nostra13.universalimageloader.cache.disc.DiskCache create(File cacheDir, c names,
            int maxSize) {
        try {
            return new LruDiskCache(cacheDir, names.generator, maxSize);
        } catch (IOException e) {
            // the folder cannot hold a size-limited journal: cache without a limit
            return new UnlimitedDiskCache(cacheDir, null, names.generator);
        }
    }

    public void a() {
        cache.clear();
    }
}
