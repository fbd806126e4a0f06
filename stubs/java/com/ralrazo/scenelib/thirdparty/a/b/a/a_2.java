/*
 * Stand-in for the Universal Image Loader fork that the app calls under obfuscated or renamed class names;
 * it hands on to the served com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 * a.b.a.a_2: FailReason, handed to a(String, View, a_2) of the listener.
 */
package com.ralrazo.scenelib.thirdparty.a.b.a;

public class a_2 {
    public final com.nostra13.universalimageloader.core.assist.FailReason reason;

    public a_2(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        this.reason = reason;
    }
}
