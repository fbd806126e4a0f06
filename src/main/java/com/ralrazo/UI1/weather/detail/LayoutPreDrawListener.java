/*
 * Runs before the scroll view's next draw, when its height is known. It sizes the info card to
 * that height minus a margin and loads the serialized "bean" argument into the pager. It then
 * shows the content if present, or starts a load by the bean's act value, or shows the load-failed
 * page when there is no act either.
 */
package com.ralrazo.UI1.weather.detail;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.nd.calendar.almanac2.CalendarUtils;
import com.ralrazo.UI1.CalendarApp;
import com.nd.calendar.core.EnvironmentInfo;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    LayoutPreDrawListener(WeatherDetailPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first keeps this from running again on later draws.
        pager.mScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        LinearLayout.LayoutParams lptemp = null;
        int minWidth = EnvironmentInfo.displayBounds[0];
        // A first display bound above 540 px uses a 100 dp margin, otherwise 65 dp.
        if (minWidth > 540) {
            lptemp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pager.mScrollView.getHeight() - CalendarUtils.dpToPxForContext(CalendarApp.appContext, 100.0F));
        } else {
            lptemp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pager.mScrollView.getHeight() - CalendarUtils.dpToPxForContext(CalendarApp.appContext, 65.0F));
        }

        pager.mWeatherInfoCard.getView().setLayoutParams(lptemp);
        pager.mDetailBean = (WeatherDetailBean) pager.getArguments().getSerializable("bean");

        if (pager.mDetailBean == null || pager.mDetailBean.content == null) {
            String act = pager.mDetailBean == null ? null : pager.mDetailBean.act;
            if (act == null) {
                pager.showLoadFailed();
            } else {
                pager.showLoadingPage();
                pager.getDataAndShow(act);
            }
        } else {
            pager.setData();
        }
        // Returning true lets the current draw go ahead.
        return true;
    }

    final WeatherDetailPager pager;
}
