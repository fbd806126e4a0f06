/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.DisplayImageOptions: the options under this spelling (d_2 extends it).
 */
package com.ralrazo.scenelib.thirdparty.a.b;

public class DisplayImageOptions extends com.ralrazo.scenelib.thirdparty.universalimageloader.core.DisplayImageOptions {
    protected DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        super(options);
    }
}
