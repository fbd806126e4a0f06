package com.ralrazo.Ctrl;

/**
 * Told by CustomViewPager when a drag or fling starts and when another page (its real position)
 * is selected.
 */
public interface CityRefreshListener {
    void onScrollStart();

    void onPageChanged(int realPosition);
}
