package com.nd.hilauncherdev.commonview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.util.AsyncExecutor;
import com.nd.hilauncherdev.util.ThemeDownloadUtil;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the shop's images from their URLs through a file cache (ThemeDownloadUtil.cacheDir) and
 * keeps them in memory while memory allows.
 */
public class ImageLoader {

    public final Map<String, SoftReference<Drawable>> imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cleared = false;

    /**
     * Gives the image at once when it is in memory; otherwise loads it in the background, tells
     * callback on the main thread, and gives null.
     */
    public Drawable loadDrawable(final String url, final ImageLoadCallback callback) {
        if (url == null || url.length() == 0) {
            return null;
        }
        SoftReference<Drawable> ref = imageCache.get(url);
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable d = loadDrawable(url);
                if (d != null) {
                    imageCache.put(url, new SoftReference<Drawable>(d));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cleared && callback != null) {
                            callback.onImageLoaded(d, url);
                        }
                    }
                });
            }
        });
        return null;
    }

    /** Loads an image on the calling thread; null when it cannot be fetched or decoded. */
    public static Drawable loadDrawable(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        String path = ThemeDownloadUtil.getFilePath(url, ThemeDownloadUtil.cacheDir);
        ThemeDownloadUtil.downloadImage(url, path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    /** Forgets the images in memory; loads still running then tell nobody. */
    public void clear() {
        cleared = true;
        imageCache.clear();
    }
}
