/*
 * Runs on the Looper that WeatherUpdater's handler is bound to and turns message codes into work
 * there. Code 1 loads a city by the id in arg1 and locates it, and code 2 locates the CityInfo
 * carried in obj. Code 3 shows the weather_update_no_network string as a short toast, code 4
 * starts the family city upload, and any other code is ignored.
 */
package com.ralrazo.Control;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralrazo.CommData.CityInfo;
import com.ralrazo.UI1.weather.family.FamilyCityUploader;

class UpdateHandler extends Handler {
    final WeatherUpdater controller;

    UpdateHandler(WeatherUpdater updater) {
        super();
        controller = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                controller.loadCity(msg.arg1);
                return;
            case 2:
                controller.processCity((CityInfo) msg.obj);
                return;
            case 3:
                Toast.makeText(controller.context, R.string.weather_update_no_network, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                new FamilyCityUploader(controller.context).startUpload();
                return;
            default:
                return;
        }
    }
}
