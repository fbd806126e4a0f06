package com.ralrazo.UI1;

import android.os.Message;

import com.ralrazo.CommData.CityWeatherInfo;

class UpdateRunnable implements Runnable {
    final UIWeatherSetAty aty;

    private final CityWeatherInfo info;

    UpdateRunnable(UIWeatherSetAty aty, CityWeatherInfo info) {
        this.aty = aty;
        this.info = info;
    }

    @Override
    public void run() {
        // If the update throws, the exception is only printed and no message reaches the handler.
        try {
            Message msg;
            // The city is read again from the store (the service has updated it). Success marks
            // the city state 0 and posts what=2; failure marks it 4 and posts
            // what=1. Both carry the same info object.
            if (aty.controller.getWeatherStore().loadCityWeather(aty, info.getId(),
                    info)) {
                info.setUpdateState(0);

                msg = aty.handler.obtainMessage(2,
                        info);

            } else {
                info.setUpdateState(4);
                msg = aty.handler.obtainMessage(1,
                        info);
            }

            aty.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
