/*
 * Handles a tap on one weather-panel ad icon. With a network, the item's act URL is turned into an
 * Intent by ActionUrlRouter and started, if an Intent results. An analytics event labelled with
 * the item's stat label is then recorded. Without a network, the no-network dialog is shown
 * instead.
 */
package com.ralrazo.UI1.weather.view.card;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UI1.weather.bean.WeatherEntity;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.request.NetworkUtil;

class AdItemClickListener implements View.OnClickListener {
    final WeatherCard owner;
    private final WeatherEntity.AdItem item;
    AdItemClickListener(WeatherCard owner, WeatherEntity.AdItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(owner.context)) {
            String action = item.act;
            if(!TextUtils.isEmpty(action)) {
                Intent intent = ActionUrlRouter.createIntentForUrl(owner.context, action);
                if(intent != null) {
                    owner.context.startActivity(intent);
                }
            }
            // Recorded whenever a network is present, even when act is empty or no Intent was
            // built; item.stat must be non-null.
            CalendarAnalytics.trackEventWithLabel(owner.context, 460011, item.stat.label);
        } else {
            // The owner's context must be an Activity, or this cast throws ClassCastException.
            CalendarHelper.showNoNetworkDialog((Activity) owner.context);
        }
    }
}
