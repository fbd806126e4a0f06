/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.a.i: QueueProcessingType.
 */
package com.ralrazo.scenelib.thirdparty.a.b.a;

public enum i {
    FIFO(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO),
    LIFO(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);

    public final com.nostra13.universalimageloader.core.assist.QueueProcessingType type;

    i(com.nostra13.universalimageloader.core.assist.QueueProcessingType type) {
        this.type = type;
    }
}
