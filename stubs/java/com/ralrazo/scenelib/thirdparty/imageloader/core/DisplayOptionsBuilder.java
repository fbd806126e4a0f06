/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * imageloader.core.DisplayOptionsBuilder: the options builder under its real-looking names.
 */
package com.ralrazo.scenelib.thirdparty.imageloader.core;

import android.graphics.Bitmap;

import com.ralrazo.scenelib.thirdparty.imageloader.core.display.SimpleDisplayer;
import com.ralrazo.scenelib.thirdparty.imageloader.core.option.ScaleType;

public class DisplayOptionsBuilder {
    private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
            new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

    public DisplayOptionsBuilder cacheInMemory() {
        builder.cacheInMemory(true);
        return this;
    }

    public DisplayOptionsBuilder cacheOnDisk() {
        builder.cacheOnDisk(true);
        return this;
    }

    public DisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public DisplayOptionsBuilder scaleType(ScaleType scaleType) {
        builder.imageScaleType(scaleType.type);
        return this;
    }

    public DisplayOptionsBuilder showImageForEmptyUri(int imageRes) {
        builder.showImageForEmptyUri(imageRes);
        return this;
    }

    public DisplayOptionsBuilder showImageOnFail(int imageRes) {
        builder.showImageOnFail(imageRes);
        return this;
    }

    public DisplayOptionsBuilder displayer(SimpleDisplayer displayer) {
        builder.displayer(displayer.displayer);
        return this;
    }

    public DisplayOptions build() {
        return new DisplayOptions(builder.build());
    }
}
