/*
 * One-shot pre-draw hook. On the view's next frame it unregisters itself and reports the page's
 * scroll offset plus headerHeight to one ad card. Returning true lets that frame draw.
 */
package com.ralrazo.UI1.weather.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ralrazo.UI1.weather.view.card.AdCard;

class ScrollPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final WeatherPageView owner;
    private final View view;
    private final AdCard adView;

    ScrollPreDrawListener(WeatherPageView weatherPageView, View view1, AdCard adcard)
    {
        owner = weatherPageView;
        view = view1;
        adView = adcard;
    }

    @Override
    public boolean onPreDraw()
    {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        int curScrollY = owner.mainScrollView.getScrollY();
        adView.onScroll(curScrollY + owner.headerHeight);
        return true;
    }
}
