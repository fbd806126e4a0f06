/*
 * Called once a batch of image loads ends. BitmapBatchLoader fills only the third map and passes
 * null for the first two.
 */
package com.ralrazo.UI1.baidu.push;

import android.graphics.Bitmap;

import java.util.HashMap;

public interface BitmapsCallback {

    public void onBitmapsLoaded(HashMap<String, Bitmap> icons, HashMap<String, Bitmap> smallIcons, HashMap<String, Bitmap> bigIcons);

}
