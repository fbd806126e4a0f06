/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.ImageLoader: the loader under its real name in the obfuscated package; ImageLoader.a() is f.a().
 */
package com.ralrazo.scenelib.thirdparty.a.b;

public class ImageLoader extends f {
    protected ImageLoader() {
        super();
    }
}
