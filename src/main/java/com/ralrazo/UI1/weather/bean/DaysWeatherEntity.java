/*
 * Multi-day forecast bean that extends the full weather bean with a future block. That block holds
 * an overall temperature range and a per-day list, where each day has day and night climate, its
 * own range and wind.
 */
package com.ralrazo.UI1.weather.bean;

import java.io.Serializable;
import java.util.List;

public class DaysWeatherEntity extends WeatherEntity{
    public Future future ;

    public static class Future implements Serializable {
        /**
         * Reuses the range type nested in HoursWeatherEntity instead of declaring one here.
         */
        public HoursWeatherEntity.TemperatureRange temp;
        public List<DayWeatherInfo> items;
    }

    public static class DayWeatherInfo implements Serializable {
        public String date;
        public String dateName;
        public String act;
        /**
         * Daytime climate; nightClimate below has the same id and name shape.
         */
        public ClimateInfo climate;
        public ClimateInfo nightClimate;
        public HoursWeatherEntity.TemperatureRange temp;
        public WindInfo winds;
    }

    public static class ClimateInfo implements Serializable {
        public int id;
        public String name;
    }

    public static class WindInfo implements Serializable {
        public String grade;
        public String direction;
    }
}
