/*
 * Maintains a single ongoing weather notification built from the stored city's weather.
 * updateNotification() reads the "calendarSet" preferences and either cancels the notification or
 * rebuilds its RemoteViews. With loaded weather it shows an icon, temperature and a detail line;
 * otherwise it shows a not-available layout. The NotificationManager and Notification objects are
 * created lazily and reused across calls. Callers reach updateNotification() through
 * refreshNotificationAsync(), which runs it on a new thread via WeatherNotificationTask.
 */
package com.ralrazo.Widget.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.DayWeatherInfo;
import com.ralrazo.CommData.PMIndex;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.UIWelcome;
import com.ralrazo.Widget.PandaHome.WidgetPandaBaseProvider;
import com.ralrazo.Widget.WidgetBaseProvider;
import com.ralrazo.Widget.WidgetHelper;
import com.nd.calendar.almanac.CityStore;
import android.graphics.Color;

public class WeatherNotification {
    private static WeatherNotification instance = null;
    private NotificationManager notificationManager = null;
    /**
     * Built on the first enabled update and then only mutated, so its flags and priority are set
     * once.
     */
    private Notification notification = null;
    private int[] textColorAttr = new int[]{android.R.attr.textColor};

    private WeatherNotification() {
    }

    /**
     * A stored "notify_weather_color" wins unless it equals the 9999 sentinel. Otherwise the
     * colour is black on API levels up to GINGERBREAD_MR1, the NotificationText style's textColor
     * on later ones, and -1 if reading the style throws.
     */
    private int _getDefaultColor(Context context, SharedPreferences sharedPreferences) {
        int n = sharedPreferences.getInt("notify_weather_color", 9999);
        if (n != 9999) return n;
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) return Color.BLACK;
            return context.obtainStyledAttributes(R.style.NotificationText, this.textColorAttr).getColor(0, Color.BLACK);
        }
        catch (Exception e) {
            return -1;
        }
    }

    private PendingIntent getClickPendingIntent(Context context, String string, int n) {
        Intent intent = new Intent(context, UIWelcome.class);
        // The click type is encoded in the action, for example "show_weather#11". Intents that
        // differ in action yield distinct PendingIntents even though the request code is always 0.
        intent.setAction(string + "#" + n);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    public static WeatherNotification getInstance() {
        // Locking the class makes concurrent first calls share one instance.
        synchronized (WeatherNotification.class) {
            if (instance != null) return instance;
            instance = new WeatherNotification();
            return instance;
        }
    }

    /**
     * Returns null when pMIndex is null, its source is 0, or the chosen source has no data.
     * Otherwise it returns "PM2.5 [value]", or a label with the hint when PM2.5 is empty.
     */
    private String getPMInfoText(SharedPreferences sharedPreferences, PMIndex pMIndex) {
        String text = null;
        if (pMIndex != null) {
            String string;
            StringBuilder stringBuilder = new StringBuilder();
            int n = pMIndex.getSourceInfo();
            if (n == 0) {
                return text;
            }
            // source 3 offers both, the user's choice decides
            PMIndex.PMIndexInfo pMIndexInfo = n == 3 ? ((string = sharedPreferences.getString("weatherPMSource", null)) == null || TextUtils.isEmpty((CharSequence)string) || "us".equalsIgnoreCase(string) ? pMIndex.getUSSource() : pMIndex.getGovSource()) : (n == 2 ? pMIndex.getGovSource() : pMIndex.getUSSource());
            if (pMIndexInfo == null) return text;
            if (!TextUtils.isEmpty((CharSequence)pMIndexInfo.getPM25())) {
                stringBuilder.append("PM2.5").append(" [");
                stringBuilder.append(pMIndexInfo.getPM25()).append(']');
            } else {
                stringBuilder.append("\u7a7a\u6c14\u6307\u6570").append(" [");
                stringBuilder.append(pMIndexInfo.getHint()).append(']');
            }
            return stringBuilder.toString();
        }
        return text;
    }

    public static boolean isNotifyWeatherEnabled(Context context) {
        return WidgetHelper.getWidgetPrefs(context, "calendarSet").getBoolean("show_notity_weather", false);
    }

    /**
     * The method is synchronized, so overlapping asynchronous refreshes apply one after another on
     * the shared notification.
     */
    final synchronized void updateNotification(Context context) {
        try {
            SharedPreferences sharedPreferences = WidgetHelper.getWidgetPrefs(context, "calendarSet");
            boolean showWeather = sharedPreferences.getBoolean("show_notity_weather", false);
            if (this.notificationManager == null) {
                // "notification" is the value of Context.NOTIFICATION_SERVICE.
                this.notificationManager = (NotificationManager)context.getSystemService("notification");
            }
            if (showWeather) {
                if (this.notification == null) {
                    this.notification = new Notification();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        this.notification.priority = Notification.PRIORITY_MAX;
                    }
                    // Ongoing and no-clear keep the user from dismissing it; only the cancel below
                    // removes it.
                    this.notification.flags |= Notification.FLAG_ONGOING_EVENT;
                    this.notification.flags |= Notification.FLAG_NO_CLEAR;
                }
                int textColor = this._getDefaultColor(context, sharedPreferences);
                int cityId = WidgetHelper.getWidgetPrefs(context, "widgeFileName").getInt("Widget_CityID", -1);
                // A stored city id is dropped to -1 when no widget of either kind is enabled. For
                // example, id 101 with no widgets falls back to -1, and the click then opens
                // "show_first_city".
                if (cityId > 0) {
                    boolean anyWidgetEnabled = WidgetBaseProvider.isAnyWidgetEnabled(context);
                    boolean pandaEnabled = WidgetPandaBaseProvider.isWidgetEnabled(context);
                    // without any widget the stored city is not used
                    if (!anyWidgetEnabled && !pandaEnabled) {
                        cityId = -1;
                    }
                }
                CityStore cityStore = WeatherBackgroundManager.getInstance(context).getWeatherStore();
                CityWeatherInfo cityWeatherInfo = new CityWeatherInfo(2);
                int clickType;
                RemoteViews remoteViews;
                if (cityStore.loadCityWeather(context, cityId, cityWeatherInfo)) {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_weather);
                    remoteViews.setTextColor(R.id.notify_weather_now, textColor);
                    remoteViews.setTextColor(R.id.notify_weather_detail, textColor);
                    RealTimeWeatherInfo realTimeWeather = cityWeatherInfo.getRealTimeWeather();
                    String nowWeather = realTimeWeather.getNowWeather();
                    int iconRes = R.drawable.notify_weather_unknown;
                    if (!TextUtils.isEmpty((CharSequence)nowWeather)) {
                        boolean night = cityWeatherInfo.isNight();
                        iconRes = CityStore.getWeatherIcon(nowWeather, realTimeWeather.getWeatherCode(), night);
                    }
                    remoteViews.setImageViewResource(R.id.notify_weather_icon, iconRes);
                    this.notification.icon = iconRes;
                    remoteViews.setTextViewText(R.id.notify_weather_now, realTimeWeather.getTempValue() + "\u00b0  " + nowWeather);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(cityWeatherInfo.getCityName());
                    // The detail line uses the day at index 1. A days list with fewer than two
                    // entries throws, which the catch below absorbs, so nothing is posted.
                    DayWeatherInfo.DayInfo dayInfo = cityWeatherInfo.getWeatherInfo().getDays().get(1);
                    if (dayInfo != null) {
                        stringBuilder.append(", ");
                        stringBuilder.append(dayInfo.temperature);
                    }
                    String pmText = this.getPMInfoText(sharedPreferences, cityWeatherInfo.getPmIndex());
                    if (!TextUtils.isEmpty((CharSequence)pmText)) {
                        stringBuilder.append(", ");
                        stringBuilder.append(pmText);
                    }
                    remoteViews.setTextViewText(R.id.notify_weather_detail, stringBuilder.toString());
                    clickType = 11;
                } else {
                    // With no loaded weather, click type 10 and the not-available layout are used
                    // instead of 11 and the full layout.
                    clickType = 10;
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_weather_na);
                    remoteViews.setTextColor(R.id.notify_weather_na_text, textColor);
                    this.notification.icon = R.drawable.hour_climate_50c;
                }
                PendingIntent pendingIntent = cityId > 0 ? this.getClickPendingIntent(context, "show_weather", clickType) : this.getClickPendingIntent(context, "show_first_city", clickType);
                this.notification.contentIntent = pendingIntent;
                this.notification.contentView = remoteViews;
                this.notification.when = System.currentTimeMillis();
                if (this.notification != null) {
                    // Posting under the id R.string.app_name replaces the previous notification,
                    // and the cancel below uses the same id.
                    this.notificationManager.notify(R.string.app_name, this.notification);
                }
                WidgetHelper.reportStatOnce(context, "NotificationWidget");
            } else {
                this.notificationManager.cancel(R.string.app_name);
            }
        }
        catch (Exception e) {
            // Any failure is only printed, and the notification already shown stays as it was.
            e.printStackTrace();
        }
    }

    public synchronized void refreshNotificationAsync(Context context) {
        // Each call starts a new thread, and the synchronized updateNotification() serialises the
        // threads.
        new Thread(new WeatherNotificationTask(this, context)).start();
    }
}
