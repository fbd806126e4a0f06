/*
 * Runs before the WeatherPageView's scroll view draws, copies the scroll view's measured size into
 * the owner, sizes and shows the top panel, then restores the owner's saved scroll position.
 */
package com.ralrazo.UI1.weather.view;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    PreDrawListener(WeatherPageView weatherPageView) {
        super();
        this.owner = weatherPageView;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first makes this run only once, and returning true lets that frame draw. A
        // zero height keeps the owner's earlier headerHeight.
        owner.mainScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (owner.mainScrollView.getHeight() > 0) {
            owner.headerHeight = owner.mainScrollView.getHeight();
        }
        owner.screenWidth = owner.mainScrollView.getWidth();
        owner.topPanel.setHeight(owner.headerHeight);
        owner.topPanel.getRootView().setVisibility(View.VISIBLE);
        owner.mainScrollView.scrollTo(0, owner.scrollPosition);
        return true;
    }

    final WeatherPageView owner;
}
