/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * d_2: DisplayImageOptions, as built by e_2.c().
 */
package com.ralrazo.scenelib.thirdparty.a.b;

public class d_2 extends DisplayImageOptions {
    d_2(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        super(options);
    }
}
