/*
 * Background thread that asks the WeatherManager instance for the application context to reload
 * all cities. super.run() does nothing, since no Runnable was passed.
 */
package com.ralrazo.UI1;

import com.ralrazo.UI1.weather.WeatherManager;

class WeatherPreloadThread extends Thread {
    final UIWelcome welcome;

    WeatherPreloadThread(UIWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        super.run();
        WeatherManager.getInstance(this.welcome.getApplicationContext())
                .reloadAllCities();
    }
}
