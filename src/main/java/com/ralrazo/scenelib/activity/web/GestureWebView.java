/*
 * Turns scrolling and swipes on a WebView into calls on a ScrollListener. Reaching the bottom of
 * the content toggles the bars. A mostly vertical swipe down expands them, and one up toggles
 * them. A listener must be set before any scroll or touch reaches the view.
 */
package com.ralrazo.scenelib.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that reports vertical swipes and reaching the bottom to a listener
 */
@SuppressLint("ClickableViewAccessibility")
public class GestureWebView extends WebView {

    Context context;

    public GestureWebView(Context context) {
        super(context);
        this.context = context;
    }

    public GestureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GestureWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ScrollListener listener;

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Content height times scale gives pixels; less than one pixel left below the visible area
        // means the bottom is reached, and the super call is skipped. Example: 1000 px of content
        // at scale 1, height 600 and scrollY 400 leaves 0.
        if (getContentHeight() * getScale() - (getHeight() + getScrollY()) < 1) {
            listener.toggleBars();
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private float startX = -1;
    private float startY = -1;
    private float deltaX;
    private float deltaY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startX = event.getX();
            startY = event.getY();
            break;

        case MotionEvent.ACTION_UP:
            float endX = event.getX();
            float endY = event.getY();
            deltaX = endX - startX;
            deltaY = endY - startY;

            // A negative diff means the swipe was more vertical than horizontal; for example,
            // deltaX 10 and deltaY -80 give diff -70 and toggle the bars.
            float diff = Math.abs(deltaX) - Math.abs(deltaY);
            // slide down
            if (deltaY > 0 && diff < 0) {
                listener.expandBars();
            }
            // slide up
            else if (deltaY < 0 && diff < 0) {
                listener.toggleBars();
            }
            startX = -1;
            startY = -1;
            break;
        }

        return super.onTouchEvent(event);
    }
}
