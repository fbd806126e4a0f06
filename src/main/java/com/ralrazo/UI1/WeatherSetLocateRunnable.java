package com.ralrazo.UI1;

class WeatherSetLocateRunnable implements Runnable {

    final UIWeatherSetAty activity;
    WeatherSetLocateRunnable(UIWeatherSetAty uiweatherSetAty)
    {
        super();
        activity = uiweatherSetAty;
    }

    @Override
    public void run()
    {
        // Reloads the shared city list from the store.
        activity.controller.loadCityWeather(activity, true);
    }
}
