/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.a.a.b.c: Md5FileNameGenerator.
 */
package com.ralrazo.scenelib.thirdparty.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c {
    public final Md5FileNameGenerator generator = new Md5FileNameGenerator();

    public String a(String imageUri) {
        return generator.generate(imageUri);
    }
}
