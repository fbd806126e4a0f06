package com.ralrazo.UI1.baidu.push;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A finished load, successful or failed, decrements pending; a failed image is left out of the map.
 * The bitmap is keyed by the requested url, not by imageUri.
 */
class BitmapLoadListener implements com.ralrazo.scenelib.thirdparty.a.b.a.d {

    final BitmapBatchLoader loader;
    private final String url;

    BitmapLoadListener(BitmapBatchLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.ralrazo.scenelib.thirdparty.a.b.a.a_2 failReason) {
        loader.pending--;
        if (loader.pending <= 0) {
            loader.callback.onBitmapsLoaded(null, null, loader.bitmaps);
        }
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage, String md5) {
        loader.pending--;
        loader.bitmaps.put(url, loadedImage);
        // The collected map goes in the third argument, and the first two are passed as null.
        if (loader.pending <= 0) {
            loader.callback.onBitmapsLoaded(null, null, loader.bitmaps);
        }
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
