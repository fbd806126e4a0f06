/*
 * Redraws the city grid whenever the family selection changes, by notifying the adapter.
 */
package com.ralrazo.UI1;

import com.ralrazo.UI1.weather.family.SelectionListener;

class WeatherSetListener
        implements SelectionListener {

    final UIWeatherSetAty activity;
    WeatherSetListener(UIWeatherSetAty uiweatherSetAty)
    {
        super();
        activity = uiweatherSetAty;
    }

    @Override
    public void onChanged()
    {
        activity.cityAdapter.notifyDataSetChanged();
    }
}
