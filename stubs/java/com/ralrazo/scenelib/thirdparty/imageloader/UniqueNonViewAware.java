/*
 * One of the two extras of the Universal Image Loader fork the app was written for that the served
 * com.nostra13.universalimageloader:universal-image-loader 1.9.5 lacks (the app calls the served library
 * itself): an image loaded without a view, screen-sized, each load its own target,
 * ImageLoader.displayImage(uri, new UniqueNonViewAware(uri), listener). The served loadImage keys its
 * target by the uri, and a second load of one uri cancelled the first's callback.
 */
package com.ralrazo.scenelib.thirdparty.imageloader;

import android.content.res.Resources;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

public class UniqueNonViewAware extends NonViewAware {
    public UniqueNonViewAware(String imageUri) {
        super(imageUri, new ImageSize(Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels), ViewScaleType.CROP);
    }

    @Override
    public int getId() {
        return System.identityHashCode(this);
    }
}
