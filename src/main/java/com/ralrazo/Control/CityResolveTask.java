/*
 * Matches a located position to a city on a background thread. It first asks the locator, passing
 * the address details as JSON, and then falls back to looking the city name up in the city
 * database. On success it saves the city, stores "code;lat;lng" in settings, and either requests a
 * weather update when the code changed or broadcasts state 0. On failure it broadcasts state 2. In
 * every case it clears WeatherUpdater's updating flag and posts handler message 4.
 */
package com.ralrazo.Control;

import android.text.TextUtils;

import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityStruct;
import com.nd.calendar.location.LocationInfo;

import org.json.JSONObject;

class CityResolveTask implements Runnable {
	private final CityInfo city;
    private final double latitude;
    private final LocationInfo location;
    private final double longitude;
    final WeatherUpdater controller;

    CityResolveTask(WeatherUpdater updater, LocationInfo locaInfo, CityInfo cityInfo, double d2, double d3) {
    	controller = updater;
    	location = locaInfo;
    	city = cityInfo;
        latitude = d2;
        longitude = d3;
    }

    @Override
    public void run() {
        try {
            CityStruct cityStruct = new CityStruct();
            boolean resolved = false;
            // A failed put only drops that key, and the locator still runs with whatever was added
            // before it.
            JSONObject locationInfo = new JSONObject();
            try {
                locationInfo.put("province", location.province);
                locationInfo.put("city", location.city);
                locationInfo.put("district", location.district);
                locationInfo.put("address", location.address);
                if (!TextUtils.isEmpty(location.poi))
                    locationInfo.put("poi", location.poi);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the city's own coordinates, which CityLocationCallback set to the fix before
            // starting this task.
            resolved = controller.locator.locateCity(city.getLatitude(),
                    city.getLongitude(), locationInfo, cityStruct);
            // A locator hit is discarded when an address was known but the result lacks a code or
            // name, so the name lookup below still gets a chance.
            if (resolved
                    && !TextUtils.isEmpty(location.address)
                    && (TextUtils.isEmpty(cityStruct.getCode()) ||
                            TextUtils.isEmpty(cityStruct.getName()))) {
                resolved = false;
            }
            if (!resolved
                    && !TextUtils.isEmpty(location.city)) {
                // Administrative suffixes are stripped so the name matches the database; for
                // example, "杭州市" becomes "杭州". If the lookup finds nothing, cityStruct keeps
                // whatever the locator left in it.
                String cityName = location.city.replace("市", "").replace("县", "")
                                .replace("自治区", "").replace("特别行政区", "");
                String cityCode = controller.findCityCode(location.province, cityName);
                if (!TextUtils.isEmpty(cityCode)) {
                    cityStruct.setCode(cityCode);
                    cityStruct.setName(cityName);
                }
            }

            if (!TextUtils.isEmpty(cityStruct.getCode())
                    && !TextUtils.isEmpty(cityStruct.getName())) {
                String old = city.getCode();
                city.setCode(cityStruct.getCode());
                city.setName(cityStruct.getName());
                city.setFromGps(2);
                // 写入本地信息
                String locationInfoToStore = city.getCode() + ";" + latitude + ";" +
                            longitude;
                controller.settings.putString(
                            "location_city_info", locationInfoToStore);
                // The last argument tells the alarm store whether the city code changed.
                WeatherBackgroundManager.getInstance(controller.context).
                        getAlarmStore().updateCity(controller.context, city, !cityStruct.getCode().equals(old));
                // 在线更新
                if (!cityStruct.getCode().equals(old)){
                    controller.requestUpdate(city.getId(), city.getCode(), true, false);
                }else{
                    controller.sendUpdateBroadcast(city.getId(), 0);
                }
            } else {
                controller.sendUpdateBroadcast(city.getId(), 2);
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        	controller.sendUpdateBroadcast(city.getId(), 2);
        } finally {
            // Runs on every path, including exceptions, so the flag set by the queue or location
            // step is always released.
            controller.setUpdating(false);
            controller.handler.sendMessage(controller.handler.obtainMessage(4));
        }
    }
}
