/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.i: ImageLoaderConfiguration.Builder(Context). a(int) thread pool size, a() deny caching several
 * sizes of one image in memory, a(b_2) disk cache, a(a.b.a.i) task order, b() build.
 */
package com.ralrazo.scenelib.thirdparty.a.b;

import android.content.Context;

import com.ralrazo.scenelib.thirdparty.a.a.a.a.b_2;

public class i {
    private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;
    private b_2 discCache;

    public i(Context context) {
        builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
    }

    public i a(int threadPoolSize) {
        builder.threadPoolSize(threadPoolSize);
        return this;
    }

    public i a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public i a(b_2 cache) {
        discCache = cache;
        builder.diskCache(cache.cache);
        return this;
    }

    public i a(com.ralrazo.scenelib.thirdparty.a.b.a.i order) {
        builder.tasksProcessingOrder(order.type);
        return this;
    }

    public h b() {
        return new h(builder.build(), discCache);
    }
}
