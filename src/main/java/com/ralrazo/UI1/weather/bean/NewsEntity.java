/*
 * News card bean: a fetch address plus a list of news card entries.
 */
package com.ralrazo.UI1.weather.bean;

import com.ralrazo.UI1.news.bean.NewsCardInfo;

import java.util.List;

public class NewsEntity extends BaseWeatherEntity{
    public String fetchUrl ;
    public List<NewsCardInfo> items;
}
