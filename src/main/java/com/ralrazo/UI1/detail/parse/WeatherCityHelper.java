/*
 * Answers questions about the CityWeather entries that FamilyCityManager loads for a city code:
 * their short display name, whether any exist, and a status derived from their sex values.
 */
package com.ralrazo.UI1.detail.parse;

import android.content.Context;

import com.ralrazo.UI1.weather.family.FamilyCityManager;
import com.ralrazo.UI1.weather.family.FamilyRelationUtil;
import com.nd.calendar.model.CityWeather;

import java.util.List;

public class WeatherCityHelper {
    /**
     * Returns an empty string when nothing is stored for the code; otherwise FamilyRelationUtil
     * gives a short name for the whole list.
     */
    public static String getWeatherSummary(Context context, String cityCode) {
        FamilyCityManager manager = FamilyCityManager.getInstance(context);
        List<CityWeather> cities = manager.loadCitiesForCode(cityCode);
        if (cities == null || cities.size() <= 0) {
            return "";
        }
        return FamilyRelationUtil.getShortDisplayName(cities);
    }

    /**
     * True when at least one entry is stored for the code.
     */
    public static boolean hasWeatherCity(Context context, String cityCode) {
        FamilyCityManager manager = FamilyCityManager.getInstance(context);
        List<CityWeather> cities = manager.loadCitiesForCode(cityCode);
        if (cities.size() > 0) {
            return true;
        }
        return false;
    }

    // 0 if any member linked to the city has sex "0" (female), 1 if none has, 2 if there are none
    public static int getWeatherStatus(Context context, String cityCode) {
        FamilyCityManager manager = FamilyCityManager.getInstance(context);
        List<CityWeather> cities = manager.loadCitiesForCode(cityCode);
        if (cities.size() > 0) {
            // flag stays true until a "0" is found. For example, sexes "1","0" give 0 and sexes
            // "1","1" give 1.
            boolean flag = true;
            for (int i = 0; i < cities.size(); ++i) {
                // The sex is compared as a string, and one member with sex "0" is enough to give
                // 0.
                if (cities.get(i).getSex().equals("0")) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 2;
        }
    }
}
