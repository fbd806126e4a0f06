/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * imageloader.core.ImageLoader: getInstance, displayImage, and the fork's displayBackground (the image
 * as the view's background).
 */
package com.ralrazo.scenelib.thirdparty.imageloader.core;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralrazo.scenelib.thirdparty.a.b.f;

public class ImageLoader extends f {
    private static final ImageLoader instance = new ImageLoader();

    protected ImageLoader() {
        super();
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String uri, View view) {
        a(uri, view);
    }

    public void displayImage(String uri, View view, com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        a(uri, view, options);
    }

    public void displayImage(String uri, View view, com.nostra13.universalimageloader.core.DisplayImageOptions options, ImageLoadingListener listener) {
        a(uri, view, options, listener);
    }

    public void displayBackground(String uri, View view) {
        background(uri, view, null);
    }
}
