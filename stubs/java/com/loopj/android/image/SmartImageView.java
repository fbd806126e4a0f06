// Stand-in for loopj's SmartImageView (com.loopj.android.image, a jar from GitHub, served by no
// registry): an ImageView that shows a picture fetched from a URL, a fallback drawable until then
// (or when the fetch fails). cancelLoading() cancels the fetch still running.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SmartImageView extends ImageView {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Future<?> task;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(final String url, final Integer fallbackResource) {
        cancelLoading();
        if (fallbackResource != null && fallbackResource != 0) {
            setImageResource(fallbackResource);
        }
        if (url == null || url.length() == 0) {
            return;
        }
        // Each call downloads the picture again, unlike loopj's SmartImageView, which keeps
        // fetched pictures in a memory and disk cache; this stub has no cache.
        task = POOL.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap != null && !Thread.currentThread().isInterrupted()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.w("SmartImageView", url + ": " + e);
            return null;
        }
    }

    /** Cancels the fetch still running. */
    public void cancelLoading() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
