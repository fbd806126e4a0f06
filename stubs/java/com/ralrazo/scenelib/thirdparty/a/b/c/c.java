/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.c.c: a bitmap displayer (the plain one: the image is set as it is).
 */
package com.ralrazo.scenelib.thirdparty.a.b.c;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class c {
    public final BitmapDisplayer displayer;

    public c() {
        displayer = new SimpleBitmapDisplayer();
    }
}
