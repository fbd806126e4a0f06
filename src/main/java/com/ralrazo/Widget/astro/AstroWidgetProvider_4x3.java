/*
 * Builds the RemoteViews for the 4x3 astro widget: festival summary, hour luck and short yi/ji,
 * dates, curve and clock images, person label, city weather and sex icon, then pushes them to
 * every placed instance. The hour/yi-ji and date sections each have their own try block, so a
 * failure there skips only that section. The outer catch swallows everything else, including
 * OutOfMemoryError, and a failure there leaves the last pushed views in place.
 */
package com.ralrazo.Widget.astro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.DayWeatherInfo;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.Widget.WidgetHelper;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac2.CalendarUtil;

public class AstroWidgetProvider_4x3 extends WidgetAstroBaseProvider {
    /**
     * Built once and read by createClickIntent for each area bind.
     */
    static final SparseArray<Intent> clickIntents = new Astro4x3Intents();

    @Override
    protected int getWidgetType() {
        // Type 1 selects PREF_KEYS[1] and the 4x3 branches of the analytics in handleClick.
        return 1;
    }

    /**
     * Each area uses its own request code, 1 to 5, so its PendingIntent stays separate from the
     * others; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
     */
    PendingIntent createClickIntent(Context context, int area, int requestCode) {
        final Intent intent = clickIntents.get(area);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    void updateWidget(Context context) {
        try {

            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_loading_astro_4x3);
            bindClickIntents(context, views);
            AstroDataProvider provider = new AstroDataProvider(context);
            // The same today value feeds the festival summary and the hour name below.
            final DateInfo today = CalendarUtil.getToday();
            views.setTextViewText(R.id.widget_loading_astro_festival,
                    provider.getFestivalSummary(today));
            // A failure in hour luck or yi/ji is printed, or silently dropped for
            // UnsatisfiedLinkError, and the rest of the widget still fills.
            try {
                String[] hourLuck = provider.getHourLuck();
                if (hourLuck != null) {
                    String lunckText = hourLuck[0];
                    String hourText = hourLuck[1];
                    String[] hours = splitToTwoChars(hourText);
                    // Passing 1 selects the 4x3 branch, which sets the yunshi_bg image.
                    setLuckIndicator(lunckText, views, 1);
                    views.setTextViewText(R.id.widget_loading_astro_hour_tip1, hours[0]);
                    views.setTextViewText(R.id.widget_loading_astro_hour_tip2, hours[1]);
                    views.setTextViewText(R.id.widget_loading_astro_yunshi, lunckText);
                    // getHourName maps today's hour to a two-hour period name, for example hour 23
                    // to 子时.
                    views.setTextViewText(R.id.widget_loading_astro_hour_name, getHourName(today));


                }
                // Needs at least three entries; a null or shorter array throws into the inner
                // catch after the hour views are already set.
                String[] yijiInfo = provider.getYiJiShort();
                views.setTextViewText(R.id.widget_loading_astro_yi_tip1, yijiInfo[0]);
                views.setTextViewText(R.id.widget_loading_astro_yi_tip2, yijiInfo[1]);
                views.setTextViewText(R.id.widget_loading_astro_yi_tip3, yijiInfo[2]);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e) {
            }

            try {
                // Type 1 format: date and weekday are joined by two spaces, and the lunar date is
                // shown without the 农历 prefix used by 4x2.
                String[] dateStrings = provider.getDateStrings(1);// 获取公历/农历字符串
                views.setTextViewText(R.id.widget_loading_astro_date_text, dateStrings[0] + "  " + dateStrings[1]);
                views.setTextViewText(R.id.widget_loading_astro_agdate, dateStrings[2]);

            } catch (Exception e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e) {
            }

            // An empty url leaves the previous image. Otherwise the new url is set and older files
            // under the same prefix are deleted through the field this.context, which onReceive or
            // onUpdate sets.
            String imgCurveUrl = provider.createCurveImage();
            if (!TextUtils.isEmpty(imgCurveUrl)) {
                views.setImageViewUri(R.id.widget_loading_astro_curve, Uri.parse(imgCurveUrl));
                WidgetHelper.deleteOldFiles(this.context, "astro_curve_", imgCurveUrl);
            }
            String imgclockUrl = provider.createClockImage();
            if (!TextUtils.isEmpty(imgclockUrl)) {
                views.setImageViewUri(R.id.widget_loading_astro_clock, Uri.parse(imgclockUrl));
                WidgetHelper.deleteOldFiles(this.context, "astro_clock_", imgclockUrl);
            }


            String personName = provider.getPersonName();
            if (!TextUtils.isEmpty(personName)) {
                views.setTextViewText(R.id.widget_loading_astro_xindex, personName + "的运势指数");
            } else {
                // Without a person name the title drops the name prefix.
                views.setTextViewText(R.id.widget_loading_astro_xindex, "运势指数");
            }
            CityWeatherInfo cityWeatherInfo = provider.getCityWeather();

            String cityName;
            // An empty city code replaces the location with a prompt to tap and add a city, and no
            // temperature is appended.
            if (TextUtils.isEmpty(cityWeatherInfo.getCityCode())) {
                cityName = "请点击插件，添加城市";
            } else {
                cityName = cityWeatherInfo.getCityName();
                try {
                    // The day at index 1 of the forecast list supplies the temperature. Any
                    // failure, such as a short or missing list, is swallowed and leaves only the
                    // city name.
                    DayWeatherInfo.DayInfo now = cityWeatherInfo.getWeatherInfo().getDays().get(1);
                    // "25" becomes "25℃", while an empty value or one containing 暂无 is left as is.
                    // The result is written back into the DayInfo object.
                    if (!TextUtils.isEmpty(now.tempOrg) && now.tempOrg.indexOf("暂无") == -1) {
                        now.tempOrg = now.tempOrg+"℃";
                    }
                    String temp = now.tempOrg;
                    cityName = cityName + " " + temp;
                } catch (Exception e) {

                }
            }

            views.setTextViewText(R.id.widget_loading_astro_city_location,
                    cityName);

            RealTimeWeatherInfo realtimeInfo = cityWeatherInfo
                    .getRealTimeWeather();
            String des = realtimeInfo.getNowWeather();
            views.setImageViewResource(R.id.widget_loading_astro_weather_icon, CityStore.getWeatherIcon(des, realtimeInfo.getWeatherCode(), cityWeatherInfo.isNight()));


            views.setTextViewText(R.id.widget_loading_astro_nowwendu,
                    realtimeInfo.getTemp());

            // The sex icon follows the provider's stored gender.
            if (provider.isMale()) {
                views.setImageViewResource(R.id.widget_loading_astro_sex, R.drawable.male);
            } else {
                views.setImageViewResource(R.id.widget_loading_astro_sex,
                        R.drawable.female);
            }

            // 根据相应的内容刷新widget
            ComponentName comp = new ComponentName(context,
                    AstroWidgetProvider_4x3.class);
            // Pushes the same views to every placed 4x3 instance.
            AppWidgetManager.getInstance(context).updateAppWidget(comp, views);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes 1 to 5 keep the five area PendingIntents distinct.
     */
    void bindClickIntents(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.widget_loading_astro_date, createClickIntent(context, R.id.widget_loading_astro_date, 1));
        views.setOnClickPendingIntent(R.id.widget_loading_astro_weather_area, createClickIntent(context, R.id.widget_loading_astro_weather_area, 2));
        views.setOnClickPendingIntent(R.id.widget_loading_astro_hour, createClickIntent(context, R.id.widget_loading_astro_hour, 3));
        views.setOnClickPendingIntent(R.id.widget_loading_astro_curve, createClickIntent(context, R.id.widget_loading_astro_curve, 4));
        views.setOnClickPendingIntent(R.id.widget_loading_astro_clock, createClickIntent(context, R.id.widget_loading_astro_clock, 5));

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }
}
