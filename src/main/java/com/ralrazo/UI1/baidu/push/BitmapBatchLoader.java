package com.ralrazo.UI1.baidu.push;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.thirdparty.imageloader.UniqueNonViewAware;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;

/**
 * pending is set to the full list size, with skipped null or empty urls included. It counts down
 * once for each successful load.
 */
public class BitmapBatchLoader {

    BitmapsCallback callback;
    int pending = 0;
    HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public void load(List<String> urls, BitmapsCallback callback) {
        this.callback = callback;
        pending = urls.size();

        for (String url : urls) {
            if (url == null || url.length() == 0)
                continue;
            ImageLoader.getInstance().displayImage(url, new UniqueNonViewAware(url), new BitmapLoadListener(this, url));
        }
    }
}
