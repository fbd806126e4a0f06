/*
 * Builds the RemoteViews for the 4x2 astro widget and pushes them to every placed instance.
 * updateWidget binds a click PendingIntent to each area, then reads date, ganzhi era, hour luck,
 * yi/ji, the fortune line and weather from one AstroDataProvider. It then applies the shared
 * transparency and calls updateAppWidget once. Any Exception, OutOfMemoryError or
 * UnsatisfiedLinkError is printed and swallowed, so a failed pass leaves the widget showing what
 * was last pushed.
 */
package com.ralrazo.Widget.astro;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.Widget.WidgetHelper;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.core.ConfigHelper;

/**
 * 4x2 运势插件
 */
public class AstroWidgetProvider_4x2 extends WidgetAstroBaseProvider {
    /**
     * Static and built once per class load; createClickIntent reads it for each bind.
     */
    static final SparseArray<Intent> clickIntents = new Astro4x2Intents();


    @Override
    protected int getWidgetType() {
        // Type 0 selects PREF_KEYS[0], the 4x2 branches of the analytics in handleClick, and this
        // class in hasWidgetInstance.
        return 0;
    }

    /**
     * Request codes 1 to 5 come from bindClickIntents. Distinct codes keep each area's
     * PendingIntent separate even if the intents compare equal when extras are ignored.
     * FLAG_UPDATE_CURRENT replaces the extras of an existing match.
     */
    PendingIntent createClickIntent(Context context, int area, int requestCode) {
        final Intent intent = clickIntents.get(area);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    void updateWidget(Context context) {
        try {
            Log.d("TAG", "更新运势插件.");
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_loading_astro_4x2);
            bindClickIntents(context, views);

        /*
         * 显示日期信息
         */
            AstroDataProvider provider = new AstroDataProvider(context);
            // Index 0 is the date, 1 the weekday and 2 the lunar date, as used below.
            final String[] dateStrings = provider.getDateStrings(0);// 获取公历/农历字符串
            final String[] chineseEra = provider.getChineseEra();// 获取天干地支时间
            final String fes = provider.getFestivalText();
            if (dateStrings != null) {
                // Festival text is appended directly after the date with no separator.
                views.setTextViewText(R.id.widget_loading_astro_date_text, dateStrings[0] + fes);
                views.setTextViewText(R.id.widget_loading_astro_week, dateStrings[1]);
                views.setTextViewText(R.id.widget_loading_astro_agdate, "农历" + dateStrings[2]);
            }
            // Given era {"A","B","C"} and zodiac "Z", the ganzhi line reads "A [Z年] B C".
            if (chineseEra != null)
                views.setTextViewText(R.id.widget_loading_astro_ganzhi, chineseEra[0] + " [" + provider.getZodiac() + "年" + "] "
                        + chineseEra[1] + " " + chineseEra[2]);
        /*
         * 显示时辰运势信息
         */
            String[] hourLuck = provider.getHourLuck();
            if (hourLuck != null) {
                String lunckText = hourLuck[0];
                String hourText = hourLuck[1];
                String nextHourText = hourLuck[2];
                // Takes the first two characters of the hour text, one per tip view. Text shorter
                // than two characters throws, and the outer catch then ends the whole update.
                String[] hours = splitToTwoChars(hourText);

                // Passing 0 selects the 4x2 branch, which sets the xingxiang background.
                setLuckIndicator(lunckText, views, 0);
                views.setTextViewText(R.id.widget_loading_astro_hour_tip1,
                        hours[0]);
                views.setTextViewText(R.id.widget_loading_astro_hour_tip2,
                        hours[1]);
                views.setTextViewText(R.id.widget_loading_astro_yunshi,
                        lunckText);
                views.setTextViewText(R.id.widget_loading_astro_nexthour_text,
                        "下一个时辰 " + nextHourText);

            }
        /*
         * 显示宜忌信息
         */
            String[] yijiInfo = provider.getYiJi();
            if (yijiInfo != null) {
                views.setTextViewText(R.id.widget_loading_astro_yi_tip1,
                        yijiInfo[0]);

                views.setTextViewText(R.id.widget_loading_astro_yi_tip2,
                        yijiInfo[1]);
                views.setTextViewText(R.id.widget_loading_astro_yi_tip3,
                        yijiInfo[2]);

            }
        /*
         * xindex
         */


            provider.getFortuneTitle();
            String personName = provider.getPersonName();

            // The fortune line is shown unless the "fortune_enable" setting is false; a missing
            // setting counts as true.
            boolean shouldShow = ConfigHelper.getInstance(context).getBoolean("fortune_enable", true);

            if (shouldShow) {
                views.setViewVisibility(R.id.widget_loading_astro_xindex, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.widget_loading_astro_xindex, View.GONE);
            }
            // With a stored person name the line shows today's fortune text; otherwise it shows a
            // prompt to tap.
            if (!TextUtils.isEmpty(personName)) {
                views.setTextViewText(R.id.widget_loading_astro_xindex, "今日运势：" + provider.getFortuneInfo().text);
            } else {

                views.setTextViewText(R.id.widget_loading_astro_xindex, "想知道今日的运势？点击获取吧");

            }
            CityWeatherInfo cityWeatherInfo = provider.getCityWeather();
            RealTimeWeatherInfo realtimeInfo = cityWeatherInfo.getRealTimeWeather();

            String des = realtimeInfo.getNowWeather();
            String location = "";
            // Without a city code the location stays empty, so the label shows only two spaces and
            // the temperature.
            if (!TextUtils.isEmpty(cityWeatherInfo.getCityCode())) {

                location = cityWeatherInfo.getCityName();
            }

            views.setTextViewText(R.id.widget_loading_astro_city_location, location
                    + "  " + realtimeInfo.getTemp());

            views.setImageViewResource(R.id.widget_loading_astro_weather_image, CityStore.getWeatherIcon(des, realtimeInfo.getWeatherCode(), cityWeatherInfo.isNight()));


            // widgetAlpha is static and shared by both sizes, and -1 means not yet loaded. It is
            // read once from the "widget_alpha" prefs (default 63) and stays cached until a
            // ref_action 13 broadcast overwrites it.
            if (widgetAlpha == -1) {
                SharedPreferences sp = context.getSharedPreferences("widget_alpha", Activity.MODE_PRIVATE);
                widgetAlpha = sp.getInt("alpha_yunshi", 63);
            }
            int alpha = WidgetHelper.toAlpha(widgetAlpha);

            // The same converted alpha is applied to all five background and content views.
            views.setInt(R.id.widget_loading_astro_title, "setAlpha", alpha);
            views.setInt(R.id.widget_loading_astro_sub_title, "setAlpha", alpha);
            views.setInt(R.id.widget_loading_astro_xindex_bg, "setAlpha", alpha);
            views.setInt(R.id.widget_loading_astro_content, "setAlpha", alpha);
            views.setInt(R.id.widget_loading_astro_info_content, "setAlpha", alpha);
            // 根据相应的内容刷新widget
            ComponentName comp = new ComponentName(context,
                    AstroWidgetProvider_4x2.class);
            // updateAppWidget with a ComponentName pushes these views to every placed 4x2 instance
            // at once.
            if (comp != null)
                AppWidgetManager.getInstance(context).updateAppWidget(comp,
                        views);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes 1 to 5 follow the order of the areas.
     */
    void bindClickIntents(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.widget_loading_astro_date, createClickIntent(context, R.id.widget_loading_astro_date, 1));
        views.setOnClickPendingIntent(R.id.widget_loading_astro_weather_icon, createClickIntent(context, R.id.widget_loading_astro_weather_icon, 2));
        views.setOnClickPendingIntent(R.id.widget_loading_astro_nexthour, createClickIntent(context, R.id.widget_loading_astro_nexthour, 3));
        views.setOnClickPendingIntent(R.id.widget_loading_astro_hour, createClickIntent(context, R.id.widget_loading_astro_hour, 4));
        views.setOnClickPendingIntent(R.id.widget_loading_astro_xindex, createClickIntent(context, R.id.widget_loading_astro_xindex, 5));
    }


    @Override
    public void onEnabled(Context context) {
        // The base class stores the enabled flag and starts TimeService.
        super.onEnabled(context);
    }
}
