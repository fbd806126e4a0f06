/*
 * Plain data holder for an advertising card. It carries placement ids, a fetch address, display
 * limits (style, maxCount, row), a close setting, a card title, begin and end times, and the item
 * list.
 */
package com.ralrazo.UI1.weather.bean;

import com.ralrazo.CommData.AdItem;
import com.ralrazo.CommData.TitleEntiy;

import java.util.ArrayList;

/**
 * items uses com.ralrazo.CommData.AdItem, not WeatherEntity.AdItem.
 */
public class AdEntity extends BaseWeatherEntity{
    public String id;
    public String placeId;
    public String fetchUrl ;
    public int src ;
    public int style ;
    public int maxCount ;
    public int row;
    public CloseInfo close;
    public TitleEntiy cardtitle;
    public String beginTime;
    public String endTime;
    public ArrayList<AdItem> items;

    public static class CloseInfo {
        public long expireIn;
    }
}
