/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * image.loader.DisplayOptions: display options under this spelling, built by DisplayOptionsBuilder.
 */
package com.ralrazo.scenelib.thirdparty.image.loader;

public class DisplayOptions extends com.ralrazo.scenelib.thirdparty.universalimageloader.core.DisplayImageOptions {
    DisplayOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        super(options);
    }
}
