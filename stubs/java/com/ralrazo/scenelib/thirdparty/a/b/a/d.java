/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.a.d: ImageLoadingListener of the fork: a(uri, view) started, a(uri, view, a_2) failed,
 * a(uri, view, bitmap, fileName) complete (the fork's 4-argument form: the image's disk cache file
 * name), b(uri, view) cancelled.
 */
package com.ralrazo.scenelib.thirdparty.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public interface d {
    void a(String imageUri, View view);

    void a(String imageUri, View view, a_2 failReason);

    void a(String imageUri, View view, Bitmap loadedImage, String fileName);

    void b(String imageUri, View view);
}
