/*
 * Supplies the Universal Image Loader display options for detail images, with both memory and disk
 * caching turned on.
 */
package com.ralrazo.UI1.detail.parse;


import com.nostra13.universalimageloader.core.DisplayImageOptions;
public class ImageOptions {
    public static DisplayImageOptions createImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
