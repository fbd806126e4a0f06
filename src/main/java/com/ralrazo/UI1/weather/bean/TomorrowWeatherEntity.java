/*
 * Next-day forecast bean that extends the full weather bean with one weather block. Its
 * temperature and wind are text, and its climate type adds an icon that the multi-day climate type
 * lacks.
 */
package com.ralrazo.UI1.weather.bean;

public class TomorrowWeatherEntity extends WeatherEntity{
    public Weather tWeather;
    public static class Weather {
        public String temp;
        public String dateName;
        public String wind;
        public String act;
        public Air air;
        public ClimateInfo climate;
    }

    public static class Air{
        public String bgIcon;
        public String text;
    }

    public static class ClimateInfo{
        public int id;
        public String name;
        public String icon;
    }
}
