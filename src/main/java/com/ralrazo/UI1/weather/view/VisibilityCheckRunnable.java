/*
 * Deferred check for a WeatherPageView: if gpsType is 2, the loading view is still visible and the
 * owner reports GPS disabled, it shows the location-service dialog.
 */
package com.ralrazo.UI1.weather.view;

import android.view.View;

import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UI1.R;

class VisibilityCheckRunnable implements Runnable {

    VisibilityCheckRunnable(WeatherPageView weatherPageView) {
        super();
        this.owner = weatherPageView;
    }

    @Override
    public void run() {
        if (owner.gpsType == 2 && owner.rootView.findViewById(R.id.weather_page_load_round).getVisibility() == View.VISIBLE && !owner.isGpsEnabled()) {
            CalendarHelper.showLocationServiceDialog(owner.getContext());
        }
    }

    final WeatherPageView owner;
}
