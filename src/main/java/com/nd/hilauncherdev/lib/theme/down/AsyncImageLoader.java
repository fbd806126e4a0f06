package com.nd.hilauncherdev.lib.theme.down;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.commonview.ImageLoadCallback;
import com.nd.hilauncherdev.commonview.ImageLoader;

/** The theme library's image loader: the shop's ImageLoader. */
public class AsyncImageLoader extends ImageLoader {

    public Drawable load(String url, ImageLoadCallback callback) {
        return loadDrawable(url, callback);
    }
}
