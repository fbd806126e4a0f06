/*
 * Serializable parent of the weather card beans. It carries one int type code, which is meant to
 * hold one of the card constants. The constants group cards by hundreds: today 1xx, forecasts 2xx,
 * hourly 300, living 400, reminders 500, ads 600 and news 700.
 */
package com.ralrazo.UI1.weather.bean;

import java.io.Serializable;

public class BaseWeatherEntity implements Serializable {
    public static final int CARD_TYPE_WEATHER = 100;//今日天气
    public static final int CARD_TYPE_WET_AND_WIND = 101;//湿度风向
    public static final int CARD_TYPE_DAYS_WEATHER = 200;//多日天气预报
    public static final int CARD_TYPE_TOMORROW_WEATHER = 201;//明日天气预报
    public static final int CARD_TYPE_24HOURS = 300;//24小时天气
    public static final int CARD_TYPE_INDEX_LIVING = 400;//生活指数
    public static final int CARD_TYPE_FAMILY_REMIND = 500;//家周提醒
    public static final int CARD_TYPE_AD = 600;//广告信息
    public static final int CARD_TYPE_NEWS = 700;//新闻信息
    /**
     * Card type code; nothing here checks it against the constants, so any int is accepted.
     */
    public int type;
}
