/*
 * Opens the destination routed from the tip's extra when the whole people card is tapped. It logs
 * an analytics event and passes the city name along, and does nothing when the router returns no
 * intent.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Intent;
import android.view.View;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;

class CityClickListener implements View.OnClickListener {
    final PeopleCard card;

    CityClickListener(PeopleCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Intent intent = ActionUrlRouter.createIntentForUrl(card.context, card.weatherData.tip.getExtra());
        if (intent != null) {
            CalendarAnalytics.trackEvent(card.context, 140103);
            intent.putExtra("cityName", card.cityInfo.getCityName());
            card.context.startActivity(intent);
        }
    }
}
