package com.ralrazo.UI1.huangli;

import android.view.ViewTreeObserver;

/**
 * Checks once, before the ad card is first drawn, whether it is already on screen (between the
 * month pager's bottom and the scroll view's visible bottom).
 */
class AdExposureListener implements ViewTreeObserver.OnPreDrawListener {
    final HuangLiInfoView view;

    AdExposureListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.adContainerView.getViewTreeObserver().removeOnPreDrawListener(this);
        UICalendarHuLiInfoAty activity = view.activity;
        view.checkAdExposure(activity.topPager.getBottom(), activity.scrollView.getScrollY() + activity.savedIndex);
        return true;
    }
}
