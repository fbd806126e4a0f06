/*
 * Opens WeatherDetailActivity for a tapped day and records an analytics event. The day comes from
 * the tapped view's tag, sent as the "act" extra along with the owner's city. A view with a null
 * or empty tag does nothing.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrazo.UI1.weather.detail.WeatherDetailActivity;
import com.ralrazo.analytics.CalendarAnalytics;

class DaysItemClickListener implements View.OnClickListener {
    final DaysCard owner;
    DaysItemClickListener(DaysCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String or null; any other type makes this cast throw.
        String tag = (String) v.getTag();
        if (!TextUtils.isEmpty(tag)) {
            Intent intent = new Intent(owner.activity, WeatherDetailActivity.class);
            intent.putExtra("act", tag);
            intent.putExtra("city", owner.city);
            owner.activity.startActivity(intent);
            CalendarAnalytics.trackEventWithLabel(owner.activity, 150402, "form days");
        }
    }
}
