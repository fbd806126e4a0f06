/*
 * Sends every saved city, with the family members linked to it, to the weather service, and stores
 * the tip message that comes back. startUpload runs postFamilyCities in an UploadTask.
 * postFamilyCities builds a JSON body, posts it through WeatherPoster with the AvatarLoader token,
 * and records the outcome in the "post_familycity" setting. On success it parses the reply with
 * parseCityWeather and inserts any resulting record into WeatherDataStore.
 */
package com.ralrazo.UI1.weather.family;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.weather.WeatherDataStore;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.model.CityWeather;
import com.nd.calendar.model.FamilyRecord;
import com.nd.calendar.request.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyCityUploader {
	private ConfigHelper settings;
	private Context context;

	public FamilyCityUploader(Context context) {
		this.context = context;
		settings = ConfigHelper.getInstance(context);
	}

	/**
	 * The upload runs on a background task, and PushManager.listTags is called right away without waiting
	 * for it.
	 */
	public void startUpload() {
		UploadTask uploadTask = new UploadTask(this);

		uploadTask.execute();

		PushManager.listTags(context);
	}

	public boolean postFamilyCities() {
		StringBuffer buffer = new StringBuffer();
		CityStore weatherStore = WeatherBackgroundManager.getInstance(context).getWeatherStore();
		List<CityWeatherInfo> cities = new ArrayList<CityWeatherInfo>();
		cities.clear();
		weatherStore.loadCities(context,cities);

        // The body has the shape
        // {"new":[{"city":..,"cityName":..,"family":[{"name":..,"id":..}]}]}. A city gets a
        // "family" array only when at least one member is linked to it.
        JSONObject root = new JSONObject();

        try {
            JSONArray newArr = new JSONArray();
	        for (CityWeatherInfo city : cities) {
                JSONObject cityObj = new JSONObject();
                // Cities whose getFromGps value is 2 are sent with "#" in front of the code and
                // never carry members.
                if (city.getFromGps()!=2) {
                    cityObj.put("city", city.getCityCode());
                    cityObj.put("cityName", city.getCityName());
                    List<CityWeather> familys = FamilyCityManager.getInstance(context).loadCitiesForCode(city.getCityCode());
                    if (familys != null) {
                        if (familys.size() != 0) {
                            JSONArray family = new JSONArray();
                            for (CityWeather f : familys) {
                                JSONObject relObj = new JSONObject();
                                relObj.put("name", f.getName());
                                // custom members and built-in relations use separate id ranges
                                if (f.getIsAdd().equals("1")) {
                                    // For example, a custom member with id 5 is sent with id 96.
                                    relObj.put("id", f.getId() + 91);
                                } else {
                                    // With the eight built-in names, ids map in reverse: id 1 is
                                    // sent as 8 and id 8 as 1.
                                    relObj.put("id", FamilyRelationUtil.names.length + 1 - f.getId());
                                }

                                family.put(relObj);
                            }
                            cityObj.put("family", family);

                        }
                    }
                }else {
                    cityObj.put("city", "#"+city.getCityCode());
                    cityObj.put("cityName", city.getCityName());
                }
                newArr.put(cityObj);
	        }
	            root.put("new",  newArr);

        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        int statusCode = WeatherPoster.getInstance(context).postRequest(root, AvatarLoader.getInstance().getToken(), builder);
		// The flag is written on both branches, so it reflects only the latest attempt. A
		// successful reply that fails to parse leaves the flag true but returns false.
		if (statusCode == NetworkUtil.RESULT_SUCCESS) {
			settings.putBoolean("post_familycity", true);
			settings.commit();
			try {
				FamilyRecord record = parseCityWeather(builder.toString());
				if(record!=null){
					WeatherDataStore.getInstance(context).insert(record);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			settings.putBoolean("post_familycity", false);
			settings.commit();
		}
		return false;

	}

    /**
     * The reply must contain "type" and "duration", or getString throws JSONException. A record is
     * built only for type "1" with a non-empty body, from the first body element, and then city,
     * text, publishAt, expireAt and act must all be present. Any other type, or an empty body,
     * gives null.
     */
    public static FamilyRecord parseCityWeather(String data) throws JSONException {
        JSONObject jRoot = new JSONObject(data);
        String type = jRoot.getString("type");
        jRoot.getString("duration");

        if (type.equals("1")) {
            JSONArray bodyNode = jRoot.getJSONArray("body");
            if (0< bodyNode.length()) {
                JSONObject item = bodyNode.getJSONObject(0);
                String city = item.getString("city");
                String text = item.getString("text");

                String publishAt = item.getString("publishAt");
                String expireAt = item.getString("expireAt");
                String act = item.getString("act");

                FamilyRecord record = new FamilyRecord(null,"","","","","","");
                // TIP_MESSAGE columns: name TEXT, tel CITY_ID, city PUBLISH_AT, sex EXPIRE_AT, age ACT.
                record.setTel(city);
                record.setName(text);
                record.setCity(publishAt);
                record.setSex(expireAt);
                record.setAge(act);

                return record;
            }
        }
        return null;
    }

    /**
     * Parses the buffer's current text with the String overload.
     */
    public static FamilyRecord parseCityWeather(StringBuffer buffer) throws JSONException {
        String data = buffer.toString();

        return parseCityWeather(data);
    }


}
