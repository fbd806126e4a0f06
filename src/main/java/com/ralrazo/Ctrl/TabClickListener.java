/*
 * Handles taps on a TabView. It reads the pager's current page before switching to the tapped
 * index, and only if the two match does it call tabReselectedListener with that index.
 */
package com.ralrazo.Ctrl;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator t) {
        indicator = t;
    }

    @Override
    public void onClick(View view) {

        TabView tabView = (TabView) view;

        int oldSelected = indicator.viewPager.getCurrentItem();
        final int newSelected = tabView.getIndex();

        indicator.viewPager.setCurrentItem(newSelected);

        if (oldSelected == newSelected && indicator.tabReselectedListener != null) {

            indicator.tabReselectedListener.onTabReselected(newSelected);
        }
    }
}
