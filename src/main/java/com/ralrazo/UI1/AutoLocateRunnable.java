/*
 * Adds an automatic-location placeholder city to the weather settings activity when run.
 */
package com.ralrazo.UI1;

import com.ralrazo.CommData.CityInfo;

class AutoLocateRunnable
        implements Runnable {

     AutoLocateRunnable(UIWeatherSetAty uiweatherSetAty)
    {
        super();
        activity = uiweatherSetAty;
    }

    @Override
    public void run()
    {
        CityInfo city = new CityInfo();
        city.setCode("000000000");
        city.setName("自动定位");
        // fromGps 2 marks this entry as the located city, and the settings item click listener
        // refuses to add family to entries with this value.
        city.setFromGps(2);
        activity.addCity(city);
    }

    final UIWeatherSetAty activity;
}
