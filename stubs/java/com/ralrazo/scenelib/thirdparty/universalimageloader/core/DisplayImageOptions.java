/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * DisplayImageOptions: the display options of one request. All the option classes under the app's
 * other spellings (a.b.DisplayImageOptions, a.b.d_2, imageloader.core.DisplayOptions,
 * image.loader.DisplayOptions) extend this one, so any of them can be passed to any loader spelling.
 */
package com.ralrazo.scenelib.thirdparty.universalimageloader.core;

public class DisplayImageOptions {
    /** the served library's options */
    public final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    protected DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    /** the builder under its real name; it builds with the fork's obfuscated names */
    public static class Builder extends com.ralrazo.scenelib.thirdparty.a.b.e_2 {
        public Builder() {
            super();
        }
    }
}
