/*
 * Receives the reply each finished background task posts. It asks the manager to broadcast
 * whatever background images are cached only when the reply's city code still matches the
 * controller's current city, so results for a city the user has since left are dropped.
 */
package com.ralrazo.UI1.weather.background;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.UI1.weather.bean.WeatherEntity.WeatherBgInfo;

class BackgroundHandler extends Handler {
  final WeatherBackgroundManager manager;

  BackgroundHandler(WeatherBackgroundManager manager) {
      this.manager = manager;
  }

  @Override
  public void handleMessage(Message msg) {
      WeatherBgInfo info = (WeatherBgInfo)msg.getData().getSerializable("info");
      String code = msg.getData().getString("cityCode");

      String currentCityCode = manager.cityController.getCityCode();

      int clearId = msg.getData().getInt("clearId");
      int fuzzyId = msg.getData().getInt("fuzzyId");
      if(code.equals(currentCityCode)) {
          manager.dispatchBitmapBroadcast(manager.appContext
                  ,info
                  ,clearId
                  , fuzzyId);
      }
  }
}
