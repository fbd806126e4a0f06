/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * imageloader.core.display.SimpleDisplayer: SimpleBitmapDisplayer.
 */
package com.ralrazo.scenelib.thirdparty.imageloader.core.display;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class SimpleDisplayer {
    public final BitmapDisplayer displayer = new SimpleBitmapDisplayer();
}
