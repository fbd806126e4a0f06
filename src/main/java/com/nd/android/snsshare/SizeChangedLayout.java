/*
 * Forwards each size change to the one listener set through setSizeChangedListener, after the
 * superclass has handled it; with no listener set, changes go unreported.
 */
package com.nd.android.snsshare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The Weibo editor's root layout: reports its size changes to a SizeChangedListener.
 */
public class SizeChangedLayout extends LinearLayout {
    /**
     * Only one listener is held; setting another replaces it, and setting null stops the reports.
     */
    private SizeChangedListener listener;

    public SizeChangedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setSizeChangedListener(SizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onLayoutSizeChanged(w, h, oldw, oldh);
        }
    }
}
