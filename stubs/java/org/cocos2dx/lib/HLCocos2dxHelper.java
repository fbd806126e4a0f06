/*
 * Stand-in for the cocos2d-x helper HLCocos2dxHelper (animated weather backgrounds drawn by a native
 * cocos2d-x library, which is not part of this build). Only the members the app calls. The helper holds
 * the frame it draws into and the animation it was asked to show; without the native library nothing is
 * drawn, and check_arme_cpu answers whether that library loads (it does not here), so the app keeps
 * its still backgrounds.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class HLCocos2dxHelper {
    private Activity activity;
    private FrameLayout frame;
    private String animationPath;
    private String boundaryPath;
    private boolean paused;

    private static Boolean nativeLoaded;

    /** whether this CPU runs the native animation library, i.e. whether it loads */
    public static synchronized boolean check_arme_cpu() {
        if (nativeLoaded == null) {
            try {
                System.loadLibrary("cocos2dcpp");
                nativeLoaded = Boolean.TRUE;
            } catch (Throwable e) {
                nativeLoaded = Boolean.FALSE;
            }
        }
        return nativeLoaded;
    }

    public void init(Activity activity, FrameLayout frame) {
        this.activity = activity;
        this.frame = frame;
    }

    public void update_view(String path, String boundary) {
        animationPath = path;
        boundaryPath = boundary;
        if (frame != null) {
            frame.setVisibility(View.VISIBLE);
        }
    }

    public void close_view() {
        animationPath = null;
        boundaryPath = null;
        if (frame != null) {
            frame.setVisibility(View.GONE);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
