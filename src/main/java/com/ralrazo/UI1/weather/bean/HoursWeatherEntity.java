/*
 * Hourly forecast bean: a title, a gmt value, an overall temperature range and a list of per-hour
 * entries, each with its own temp, climate code and time text.
 */
package com.ralrazo.UI1.weather.bean;

import java.io.Serializable;
import java.util.List;

public class HoursWeatherEntity extends BaseWeatherEntity {
    public int gmt ;
    public TemperatureRange temp;
    public String title;
    public List<HourWecther> items;

    public static class HourWecther{
        public int type;
        public String name;
        public int temp;
        public int climate;
        public int dayType;
        public String time;
    }

    /**
     * Shared with the multi-day forecast, whose Serializable classes hold it as a field, so it
     * must stay Serializable too.
     */
    public static class TemperatureRange implements Serializable{
        public int height;
        public int low;
    }
}
