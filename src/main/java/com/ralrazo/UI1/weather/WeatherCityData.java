/*
 * Holds one city's weather page data: code, name, parsed weather entities, the date the data is
 * stamped with, ad places, a tip and hourly weather. WeatherLoadTask fills it through
 * WeatherManager.parseWeatherItems and setDate, then posts it in a Bundle.
 */
package com.ralrazo.UI1.weather;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.TwentyFourthWeatherInfo;
import com.ralrazo.UI1.detail.tip.TipData;
import com.ralrazo.UI1.weather.bean.BaseWeatherEntity;
import com.nd.calendar.almanac2.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherCityData {
    public String cityCode;
    public String cityName;
    /**
     * Passed to requestWeather by WeatherLoadTask along with the code and name.
     */
    public boolean hasCache = false;
    public List<BaseWeatherEntity> entities;
    public DateInfo date = new DateInfo();
    public ArrayList<AdPlaceInfo> adPlaces = new ArrayList<AdPlaceInfo>();
    public String extraInfo;
    public TipData tip;
    public TwentyFourthWeatherInfo hourlyWeather = new TwentyFourthWeatherInfo();


    public TipData getTip() {
        return tip;
    }

    public void setDate(DateInfo date) {
        // A null argument falls back to today from CalendarUtil, so this setter never stores null.
        if (date == null) {
            date = CalendarUtil.getToday();
        }
        this.date = date;
    }

    public void setTip(TipData tip) {
        this.tip = tip;
    }

}
