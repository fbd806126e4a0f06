package com.nd.android.snsshare;

/**
 * Told by SizeChangedLayout when its size changes (new width and height, then the old ones), e.g.
 * when the soft keyboard opens.
 */
interface SizeChangedListener {
    void onLayoutSizeChanged(int w, int h, int oldw, int oldh);
}
