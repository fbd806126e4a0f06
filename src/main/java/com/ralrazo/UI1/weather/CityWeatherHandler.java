/*
 * Applies weather loaded by CityWeatherLoader on this handler's thread. A what-0 message carries
 * the parsed CityWeatherJson in obj and the city index in arg1. The index is looked up through the
 * home activity, and the city gets the JSON and update state 0. Its pending-update mark is then
 * cleared and it is saved.
 */
package com.ralrazo.UI1.weather;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.CityWeatherJson;

class CityWeatherHandler extends Handler {

    /**
     * Activity that owns the city list and the lookup, clear and save methods used below.
     */
    final UIWeatherHomeAty home;

    /**
     * @param uin the UIWeatherHomeAty Activity.
     */
    CityWeatherHandler(UIWeatherHomeAty uin) {
        super();
        home = uin;
    }

    @Override
    public void handleMessage(final Message msg) {

        try {
            // Only what 0 has a case; the loader's what-1 message passes through with no effect.
            switch (msg.what) {
                case 0: {
                    // load city weather successfully
                    CityWeatherJson city = (CityWeatherJson) msg.obj;

                    CityWeatherInfo currentCity = home.findCityById(msg.arg1);

                    //处理定位的城市
                    if("000000000".equals(currentCity.getCityCode())){
                    }

                    currentCity.setCityJson(city);
                    currentCity.setUpdateState(0);
                    home.clearUpdateState(currentCity);
                    home.saveLocatedCity(currentCity);
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception while applying the result is printed and swallowed, so the handler's
            // thread keeps running.
            e.printStackTrace();
        }

    }
}
