package com.ralrazo.UI1.baidu.push;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A finished load, successful or failed, decrements pending; a failed image is left out of the map.
 * The bitmap is keyed by the requested url, not by imageUri.
 */
class BitmapLoadListener implements ImageLoadingListener {

    final BitmapBatchLoader loader;
    private final String url;

    BitmapLoadListener(BitmapBatchLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        loader.pending--;
        if (loader.pending <= 0) {
            loader.callback.onBitmapsLoaded(null, null, loader.bitmaps);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        loader.pending--;
        loader.bitmaps.put(url, loadedImage);
        // The collected map goes in the third argument, and the first two are passed as null.
        if (loader.pending <= 0) {
            loader.callback.onBitmapsLoaded(null, null, loader.bitmaps);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
