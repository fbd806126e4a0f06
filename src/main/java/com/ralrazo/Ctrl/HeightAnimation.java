/*
 * Changes a view's height frame by frame by rewriting its layout params, so the parent lays it out
 * again at each step.
 */
package com.ralrazo.Ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height from one value to another (pixels).
 */
public class HeightAnimation extends Animation {
    private final View view;
    private final int fromHeight;
    private final int toHeight;

    public HeightAnimation(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The height is linear in the interpolated fraction and truncated to whole pixels. For
        // example, from 100 to 300 at 0.25 gives 100 + 200 * 0.25 = 150.
        lp.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.setLayoutParams(lp);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
