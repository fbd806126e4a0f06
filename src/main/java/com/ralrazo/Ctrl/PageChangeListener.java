package com.ralrazo.Ctrl;

/**
 * Told by LazyCustomViewPager when the pager comes to rest and when a page is selected.
 */
public interface PageChangeListener {
    void onPageIdle();

    void onPageSelected(int position);
}
