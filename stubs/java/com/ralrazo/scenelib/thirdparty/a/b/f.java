/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.f: ImageLoader. a() the instance, a(uri, view[, options[, listener]]) display,
 * a(uri, listener) load, b() or getMemoryCache() memory cache, c() disk cache, d() or pause() pause,
 * e() or resume() resume (while a list scrolls). The fork's extra: a view that is not an
 * ImageView gets the image as its background. The other loader spellings extend this class.
 */
package com.ralrazo.scenelib.thirdparty.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class f {
    private static final f instance = new f();

    protected f() {
    }

    public static f a() {
        return instance;
    }

    protected static ImageLoader loader() {
        return ImageLoader.getInstance();
    }

    public void a(String uri, View view) {
        a(uri, view, null, null);
    }

    public void a(String uri, View view,
            com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        a(uri, view, options, null);
    }

    public void a(String uri, View view,
            com.nostra13.universalimageloader.core.DisplayImageOptions options, ImageLoadingListener listener) {
        loader().displayImage(uri, aware(view), options, listener);
    }

    /** loads an image without a view; the listener gets the bitmap (each load its own target: UIL's is keyed by the uri, and a second load of one uri cancelled the first's callback) */
    public void a(String uri, ImageLoadingListener listener) {
        loader().displayImage(uri, new com.nostra13.universalimageloader.core.imageaware.NonViewAware(uri,
                new com.nostra13.universalimageloader.core.assist.ImageSize(android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels,
                        android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels), com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP) {
            @Override
            public int getId() {
                return System.identityHashCode(this);
            }
        }, listener);
    }

    public MemoryCache b() {
        return loader().getMemoryCache();
    }

    public DiskCache c() {
        return loader().getDiskCache();
    }

    public MemoryCache getMemoryCache() {
        return b();
    }

    public void pause() {
        d();
    }

    public void resume() {
        e();
    }

    /** pauses loading, e.g. while a list flings */
    public void d() {
        loader().pause();
    }

    /** resumes loading */
    public void e() {
        loader().resume();
    }

    /** shows the image as the view's background */
    protected void background(String uri, View view,
            com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        loader().displayImage(uri, new BackgroundAware(view), options);
    }

    private static ImageAware aware(View view) {
        if (view instanceof ImageView) {
            return new ImageViewAware((ImageView) view);
        }
        return new BackgroundAware(view);
    }

    /** a view that shows the image as its background */
    static class BackgroundAware extends ViewAware {
        BackgroundAware(View view) {
            super(view);
        }

        @Override
        protected void setImageDrawableInto(Drawable drawable, View view) {
            view.setBackgroundDrawable(drawable);
        }

        @Override
        protected void setImageBitmapInto(Bitmap bitmap, View view) {
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
