package com.ralrazo.Ctrl;

/**
 * Told by MainScrollView when its vertical scroll position changes and when scrolling has come to
 * rest.
 */
public interface ScrollCallback {
    void onScrollIdle();

    void onScrollChanged(int scrollY);
}
