package com.ralrazo.UI1.baidu.push;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.thirdparty.imageloader.UniqueNonViewAware;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;

/**
 * pending is set to the full list size. It counts down once for each skipped null or empty url
 * and each finished load; the callback runs when it reaches zero, at once for an empty list.
 */
public class BitmapBatchLoader {

    BitmapsCallback callback;
    int pending = 0;
    HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public void load(List<String> urls, BitmapsCallback callback) {
        this.callback = callback;
        pending = urls.size();
        if (pending == 0)
            callback.onBitmapsLoaded(null, null, bitmaps);

        for (String url : urls) {
            if (url == null || url.length() == 0) {
                if (--pending == 0)
                    callback.onBitmapsLoaded(null, null, bitmaps);
                continue;
            }
            ImageLoader.getInstance().displayImage(url, new UniqueNonViewAware(url), new BitmapLoadListener(this, url));
        }
    }
}
