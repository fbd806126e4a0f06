package com.ralrazo.UI1.detail.parse;

import com.ralrazo.scenelib.thirdparty.image.loader.DisplayOptions;
import com.ralrazo.scenelib.thirdparty.image.loader.DisplayOptionsBuilder;

public class ImageOptions {
    /**
     * Builds a new options object on each call, cached in memory and on disk.
     */
    public static DisplayOptions createImageOptions() {
        return new DisplayOptionsBuilder()
                .cacheInMemory()
                .cacheOnDisk()
                .build();
    }
}
