/*
 * One of the two extras of the Universal Image Loader fork the app was written for that the served
 * com.nostra13.universalimageloader:universal-image-loader 1.9.5 lacks (the app calls the served library
 * itself): a view that is not an ImageView gets the image as its background,
 * ImageLoader.displayImage(uri, new BackgroundAware(view)[, options]).
 */
package com.ralrazo.scenelib.thirdparty.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/** a view that shows the image as its background */
public class BackgroundAware extends ViewAware {
    public BackgroundAware(View view) {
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
