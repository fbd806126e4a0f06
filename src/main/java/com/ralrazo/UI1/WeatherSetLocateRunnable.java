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
        // Asks the data module to refresh the cities, passing the activity.
        activity.controller.getDataModule().refreshCities(activity);
    }
}
