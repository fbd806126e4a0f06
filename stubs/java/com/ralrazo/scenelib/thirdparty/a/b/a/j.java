/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.a.j: SimpleImageLoadingListener of the fork: a listener that ignores every event its subclass
 * does not override.
 */
package com.ralrazo.scenelib.thirdparty.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public abstract class j implements d {
    @Override
    public void a(String imageUri, View view) {
        // loading started: nothing to do unless overridden
    }

    @Override
    public void a(String imageUri, View view, a_2 failReason) {
        // loading failed: nothing to do unless overridden
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage, String fileName) {
        // loading complete: nothing to do unless overridden
    }

    @Override
    public void b(String imageUri, View view) {
        // loading cancelled: nothing to do unless overridden
    }
}
