/*
 * Finds the end of a scroll by polling. After each scroll change made with no finger down, and
 * after the finger lifts, it posts a check 50 ms later. The check compares scrollY with the last
 * value seen and posts itself again until two readings match, then calls onScrollIdle.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position and the moment it comes to rest to one
 * ScrollCallback. scrollDirection is 1 while the content moves up (scrollY grows), 2 while it
 * moves down, 0 before any move.
 */
public class MainScrollView extends ScrollView {
    public int scrollDirection = 0;
    private ScrollCallback scrollCallback;
    private boolean touching = false;
    private int lastY = -1;
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Still moving (a fling): look again a little later.
            if (lastY != getScrollY()) {
                lastY = getScrollY();
                postDelayed(this, 50);
            } else if (!touching && scrollCallback != null) {
                scrollCallback.onScrollIdle();
            }
        }
    };

    public MainScrollView(Context context) {
        super(context);
    }

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Equal positions leave the last direction unchanged.
        if (t > oldt) {
            scrollDirection = 1;
        } else if (t < oldt) {
            scrollDirection = 2;
        }
        if (scrollCallback != null) {
            scrollCallback.onScrollChanged(t);
        }
        if (!touching) {
            // During a fling each new scroll step restarts the 50 ms wait from the new position.
            removeCallbacks(idleCheck);
            lastY = t;
            postDelayed(idleCheck, 50);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                // While the finger is down no idle check stays pending, so resting under a held
                // finger is never reported.
                removeCallbacks(idleCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // With -1 the first check after a lift sees a change from any real position and
                // looks once more, so a fling that starts on release is caught.
                lastY = -1;
                postDelayed(idleCheck, 50);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
