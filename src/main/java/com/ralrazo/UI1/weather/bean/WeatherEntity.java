/*
 * Main weather bean, laid out for Gson parsing. Current conditions, background, summary, warning,
 * air quality, ads and today's data each sit in a nested public-field type with no logic. The
 * multi-day and next-day forecast beans extend it, so they carry all these fields as well.
 */
package com.ralrazo.UI1.weather.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WeatherEntity extends BaseWeatherEntity {
    /**
     * Gson honours this only when built with excludeFieldsWithoutExposeAnnotation; then state is
     * left unset while parsing JSON but still written when serialising.
     */
    @Expose(deserialize = false)
    public String state;
    public WeatherBgInfo bg ;
    public WeatherInfo now ;
    public WeatherSummary summary ;
    public WarningInfo warning;
    public PMInfo pm ;
    public Ads ads;
    public WeatherToday today;

    public static class StaticWeatherInfo implements Serializable{
        public String clear;
        public String fuzzy;
    }

    public static class DynamicWeatherInfo implements Serializable{
        public int id;
        public int type;
        public String name;
        public String background;
        public String downAct;
        public String version;
        public String icon;
    }

    public static class WeatherBgInfo implements Serializable{
        /**
         * The JSON key is static, a Java keyword, so the field takes another name and this
         * annotation maps the key onto it.
         */
        @SerializedName("static")
        public StaticWeatherInfo bgImg;
        /**
         * Dynamic background entry with its own id, type, name and icon; the static images are in
         * bgImg above.
         */
        public DynamicWeatherInfo ae ;
        public int climeId ;
    }

    public static class WeatherInfo implements Serializable {
        public String temp ;
        public DescInfo desc ;

        public static class DescInfo implements Serializable {
            public String text;
            public String title;
            public String forecast ;
        }
    }

    /**
     * Shared by WarningInfo and PMInfo for their background image and logo strings.
     */
    public static class IconInfo{
        public String bgImg;
        public String logo;
    }

    /**
     * WarningInfo and PMInfo have identical fields but are separate types, so one cannot be passed
     * where the other is expected.
     */
    public static class WarningInfo{
        public IconInfo icon;
        public String act;
        public String text;
    }

    public static class PMInfo{
        public IconInfo icon;
        public String act;
        public String text;
    }

    /**
     * Ad items are reached as ads.below.items, and each is the nested AdItem below, not the one
     * used by AdEntity.
     */
    public static class Ads {
        public Below below;
    }

    public static class AdStat{
        public String label ;
    }

    public static class Below {
        public List<AdItem> items;
    }

    /**
     * This is a separate type from com.ralrazo.CommData.AdItem, which AdEntity uses. Only the
     * simple names match.
     */
    public static class AdItem{
        public AdStat stat;
        /**
         * Width and height are floats, so fractional sizes in the data survive parsing.
         */
        public float height;
        public float width;
        public String logo ;
        public String act;
    }

    /**
     * Splits the summary into two sides: left holds the yi and ji strings, right holds three date
     * strings and an int gmt.
     */
    public static class WeatherSummary implements Serializable{
        public LeftInfo left ;
        public RightInfo right ;

        public static class LeftInfo implements Serializable{
            public String yi;
            public String ji;
        }
        public static class RightInfo implements Serializable{
            public String date ;
            public String sysdate;
            public String pubdate;
            public int gmt;
        }
    }

    /**
     * Not Serializable, unlike now, bg and summary; it holds today's date name and temperature as
     * text.
     */
    public static class WeatherToday {
        public String dateName;
        public String temp;
    }
}
