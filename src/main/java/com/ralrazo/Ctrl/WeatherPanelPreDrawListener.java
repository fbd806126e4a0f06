/*
 * Runs once before the next draw after DaysWeatherPanel.fillItems. It gives the button row the
 * measured height of the title row, then makes the button row visible.
 */
package com.ralrazo.Ctrl;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class WeatherPanelPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DaysWeatherPanel owner;

    WeatherPanelPreDrawListener(DaysWeatherPanel w) {
        owner = w;
    }

    @Override
    public boolean onPreDraw() {
        // Removes itself first, so each registration takes effect only once.
        owner.chartContainer.getViewTreeObserver()
                .removeOnPreDrawListener(this);

        owner.buttonRow.getLayoutParams().height = owner.titleRow
                .getHeight();

        Log.e("CCC", String.valueOf(owner.titleRow.getHeight()));
        owner.buttonRow.setVisibility(View.VISIBLE);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
