/*
 * Supplies the tab text views for the indicator's text transition: the tab at the activity's KEY
 * index uses its left text view, every other tab its right one.
 */
package com.ralrazo.UI1.weather.detail;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.analytics.CalendarAnalytics;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

class WeatherDetailTabStyler extends OnTransitionTextListener {

    WeatherDetailTabStyler(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public TextView getTextView(View tabView, int index) {
        if (index == activity.KEY) {
            return (TextView) tabView.findViewById(R.id.tv_tab_left);
        } else {
            return (TextView) tabView.findViewById(R.id.tv_tab_right);
        }
    }

    @Override
    public void onTransition(View tabView, int position, float positionOffset) {
            super.onTransition(tabView, position, positionOffset);
            // The transition is applied both to the given position and to the KEY tab, and each
            // call records an analytics event.
            super.onTransition(tabView, activity.KEY, positionOffset);
        CalendarAnalytics.trackEvent(activity, 150403);

    }

    final WeatherDetailActivity activity;
}
