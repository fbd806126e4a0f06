/*
 * Loads one city's weather through the controller's CityStore and posts the outcome to the given
 * handler. On success it sends what 0 with the index in arg1 and arg2 and the filled
 * CityWeatherJson in obj. Otherwise it sends what 1. CityWeatherHandler reads arg1 and obj from
 * the success message.
 */
package com.ralrazo.UI1.weather;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.CityWeatherJson;
import com.nd.calendar.almanac.CityStore;

class CityWeatherLoader implements Runnable {

    final UIWeatherHomeAty home;
    private final Handler replyHandler;
    private final int cityIndex;

    CityWeatherLoader(UIWeatherHomeAty uin, final int _cityIndex, final Handler _replyHandler) {
        home = uin;
        cityIndex = _cityIndex;
        replyHandler = _replyHandler;
    }

    @Override
    public void run() {
        try {
            CityStore store = home.controller.getWeatherStore();
            CityWeatherJson json = new CityWeatherJson();
            Message msg;
            // loadCityWeather fills json in place; its boolean picks which message is sent.
            if (store.loadCityWeather(home, cityIndex, json)) {
                msg = replyHandler.obtainMessage(0, cityIndex, cityIndex, json);
            } else {
                // obtainMessage(what, obj) boxes cityIndex into obj here, not into arg1.
                msg = replyHandler.obtainMessage(1, cityIndex);
            }
            replyHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
