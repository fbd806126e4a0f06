/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * image.loader.DisplayOptionsBuilder: cacheInMemory, cacheOnDisk, build.
 */
package com.ralrazo.scenelib.thirdparty.image.loader;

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

    public DisplayOptions build() {
        return new DisplayOptions(builder.build());
    }
}
