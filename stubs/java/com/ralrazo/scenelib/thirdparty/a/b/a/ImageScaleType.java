/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.a.ImageScaleType: ImageScaleType under its real name in the obfuscated package.
 */
package com.ralrazo.scenelib.thirdparty.a.b.a;

public enum ImageScaleType {
    NONE(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE),
    IN_SAMPLE_POWER_OF_2(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2),
    IN_SAMPLE_INT(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT),
    EXACTLY(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY),
    EXACTLY_STRETCHED(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED);

    public final com.nostra13.universalimageloader.core.assist.ImageScaleType type;

    ImageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType type) {
        this.type = type;
    }
}
