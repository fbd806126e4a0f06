/*
 * Shared base for both astro widget sizes. It stores the per-size enabled flag, keeps TimeService
 * running, routes refresh broadcasts to refreshWidget and routes click broadcasts to handleClick,
 * which opens UIWelcome with an action and logs analytics. onReceive and onUpdate store the
 * Context in the public field before anything else runs, because handleClick, setWidgetEnabled and
 * the image cleanup in subclasses read the field rather than a parameter. widgetType picks the
 * preference key and analytics codes: 0 for 4x2 and 1 for 4x3.
 */
package com.ralrazo.Widget.astro;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.UI1.UIWelcome;
import com.ralrazo.Widget.TimeService;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.analytics.CalendarAnalytics;

public abstract class WidgetAstroBaseProvider extends AppWidgetProvider {

    /**
     * Thirteen entries, with 子时 at both ends, so that hour 23 (index 12) and hour 0 (index 0) both
     * name 子时.
     */
    static final String[] HOUR_NAMES = new String[]{
            "子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时", "子时"
    };
    /**
     * Indexed by widgetType: 0 for the 4x2 key, 1 for the 4x3 key.
     */
    private static final String[] PREF_KEYS = new String[]{"widget_astro_4x2", "widget_astro_4x3"};
    /**
     * This provider's type, set by the constructor from getWidgetType().
     */
    protected int widgetType = 0;
    public static int lastState = -1;

    public final String logTag = "AstroWidgetProvider";
    public Context context;
    /**
     * Static and shared by every provider instance; -1 means it must be reloaded from prefs on the
     * next update.
     */
    public static int widgetAlpha = -1;


    /**
     * Calls the abstract method before subclass fields exist; this works because both subclasses
     * return a constant.
     */
    public WidgetAstroBaseProvider() {
        widgetType = getWidgetType();
    }

    protected abstract int getWidgetType();

    /**
     * Each call starts a new ProviderRefreshThread with this provider and the given context, off
     * the broadcast thread.
     */
    protected void refreshWidget(Context context) {
        new ProviderRefreshThread(this, context).start();
    }

    /**
     * Default does nothing; each size overrides it to build and push its views.
     */
    void updateWidget(Context context) {

    }

    /**
     * Sends one explicit refresh broadcast per size that has placed instances and records a daily
     * stat for it. It returns true if at least one was sent; for example, with only a 4x3 placed
     * it sends one broadcast and returns true. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast
     * reach the app while it is stopped.
     */
    public static boolean refreshAll(Context context, int action) {
        boolean isUpdate = false;
        if (hasWidgetInstance(context, 0)) {
            Intent intent = new Intent(context, AstroWidgetProvider_4x2.class);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setAction("com.ralrazo.appwidget.astro.refresh");
            intent.putExtra("ref_action", action);
            context.sendBroadcast(intent);
            WidgetHelper.reportDailyStat(context, "AstroWidget_4x2", 0);
            isUpdate = true;
        }
        if (hasWidgetInstance(context, 1)) {
            Intent intent = new Intent(context, AstroWidgetProvider_4x3.class);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setAction("com.ralrazo.appwidget.astro.refresh");
            intent.putExtra("ref_action", action);
            context.sendBroadcast(intent);
            WidgetHelper.reportDailyStat(context, "AstroWidget_4x3", 1);
            isUpdate = true;
        }
        return isUpdate;
    }

    /**
     * Uses the field context, set by onReceive before this runs. An id that matches no case,
     * including -1, still starts UIWelcome with no action.
     */
    private void handleClick(int id) {
        Intent intent = new Intent(context, UIWelcome.class);
        switch (id) {
            // The date click sets no action and only logs a size-specific event.
            case R.id.widget_loading_astro_date:
                if (widgetType == 0) {
                    CalendarAnalytics.trackEvent(context, 400005);

                } else if (widgetType == 1) {
                    CalendarAnalytics.trackEvent(context, 400104);
                }
                break;
            case R.id.widget_loading_astro_weather_area:
            case R.id.widget_loading_astro_weather_icon:
                intent.setAction("show_first_city");
                CalendarAnalytics.trackEventWithLabel(context, 1001, context.getString(R.string.activity_tools_city_weather));

                if (widgetType == 0) {
                    CalendarAnalytics.trackEvent(context, 400004);

                } else if (widgetType == 1) {
                    CalendarAnalytics.trackEvent(context, 400100);

                }
                break;

            case R.id.widget_loading_astro_hour:
            case R.id.widget_loading_astro_nexthour:
                intent.setAction("show_huli");
                CalendarAnalytics.trackEventWithLabel(context, 1002, context.getString(R.string.activity_tools_city_weather));

                if (widgetType == 0) {
                    CalendarAnalytics.trackEvent(context, 400006);

                } else if (widgetType == 1) {
                    CalendarAnalytics.trackEvent(context, 400102);

                }
                break;
            // The fortune index (4x2) and the curve (4x3) both open the person fortune screen.
            case R.id.widget_loading_astro_xindex:
            case R.id.widget_loading_astro_curve:
                intent.setAction("show_person_fortune");
                if (widgetType == 0) {
                    CalendarAnalytics.trackEvent(context, 400002);

                } else if (widgetType == 1) {
                    CalendarAnalytics.trackEvent(context, 400101);
                }

                break;
            // The clock exists only on 4x3, so its event code does not depend on widgetType.
            case R.id.widget_loading_astro_clock:
                intent.setAction("show_huli");
                CalendarAnalytics.trackEventWithLabel(context, 1002, context.getString(R.string.activity_tools_city_weather));
                CalendarAnalytics.trackEvent(context, 400103);
                break;
        }
        // The date click only adds NEW_TASK. Every other click also clears the existing task, so
        // UIWelcome starts fresh with its action.
        if (id == R.id.widget_loading_astro_date) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        }
        context.startActivity(intent);

    }


    /**
     * Any type other than 0 or 1 returns false; an empty or null id list also counts as no
     * instance.
     */
    public static boolean hasWidgetInstance(Context context, int type){
        ComponentName comp = null;
        if (type == 0) {
            comp = new ComponentName(context, AstroWidgetProvider_4x2.class);
        } else if (type == 1) {
            comp = new ComponentName(context, AstroWidgetProvider_4x3.class);
        }
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        if ((comp != null) && (awm != null)) {
            int[] ids = awm.getAppWidgetIds(comp);
            return (ids != null) && (ids.length != 0);
        }
        return false;
    }

    public static boolean isWidgetEnabled(Context context) {
        // Stored as 0 or 1 per size. A missing entry counts as disabled.
        SharedPreferences pref = WidgetHelper.getWidgetPrefs(context, "widgeFileName");
        return pref.getInt(PREF_KEYS[0], 0) != 0 || pref.getInt(PREF_KEYS[1], 0) != 0;
    }

    /**
     * commit writes synchronously and uses the field context, so onReceive must have set it first.
     */
    protected void setWidgetEnabled(boolean enabled) {
        WidgetHelper.getWidgetPrefs(context, "widgeFileName").edit().putInt(PREF_KEYS[widgetType], enabled ? 1 : 0 ).commit();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Clears the flag only when the last instance of this size is removed; TimeService then
        // decides whether to stop.
        if (!hasWidgetInstance(context, getWidgetType())) {
            setWidgetEnabled(false);
            TimeService.stopIfDisabled(this.context);
        }

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        setWidgetEnabled(false);
        TimeService.stopIfDisabled(context);

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        setWidgetEnabled(true);
        TimeService.startService(context);

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Set before super.onReceive, because the base dispatches to onUpdate, onDeleted,
        // onEnabled and onDisabled, which read this field through setWidgetEnabled.
        this.context = context;
        super.onReceive(context, intent);
        // Runs on every broadcast, not only on refresh actions.
        TimeService.startService(context);
        String action = intent.getAction();

        int refAction = intent.getIntExtra("ref_action", -1);
        // A redraw or click is handled for the custom refresh action, user unlock and the two
        // appwidget action strings.
        if (("com.ralrazo.appwidget.astro.refresh".equals(action)) ||
                (Intent.ACTION_USER_PRESENT.equals(action)) ||
                (action.equals("android.appwidget.APPWIDGET_ADD")) ||
                (action.equals("android.appwidget.action.APPWIDGET_REFRESH"))) {

            // Defaults to 0 here, unlike the -1 above, so a missing extra means a plain redraw.
            int action2 = intent.getIntExtra("ref_action", 0);
            switch (action2) {
                // Code 2 refreshes city weather before the redraw; code 6 handles a click and
                // skips the redraw.
                case 2:
                    WidgetHelper.updateCityWeather(this.context, false);
                    break;

                case 6:
                    int area = intent.getIntExtra("hot_area", -1);
                    handleClick(area);
                    // A missing hot_area yields -1, which still opens UIWelcome but skips the
                    // resource check.
                    if (area != -1) {
                        WidgetHelper.checkResourceName(this.context, area);
                    }

                    break;
            }
            if (action2 != 6) {
                refreshWidget(context);
            }
        } else if (action.equals("com.ralrazo.appwidget.refresh") && refAction == 13) {
            widgetAlpha = intent.getIntExtra("ref_alpha", -1);
            refreshWidget(context);

        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Stores the context before setWidgetEnabled reads it.
        this.context = context;
        setWidgetEnabled(true);
        TimeService.startService(context);
        refreshWidget(this.context);
    }


    /**
     * Returns the first and second characters: "ABC" gives {"A","B"}. Text shorter than two
     * characters throws, and null throws too.
     */
    public String[] splitToTwoChars(String text) {
        String[] res = new String[2];
        if (res.length > 0 && res != null) {
            res[0] = text.substring(0, 1);
            res[1] = text.substring(1, 2);
        }
        return res;
    }

    public String getHourName(DateInfo date) {
        String name = null;
        // Integer division pairs hours: 0 gives index 0 (子时), 1 and 2 give 1 (丑时), 3 gives 2 (寅时),
        // and 23 gives 12 (子时). An index outside 0 to 12 returns null.
        int index = (date.hour + 1) / 2;
        for (int i = 0; i < HOUR_NAMES.length; i++) {
            if (index == i) {
                name = HOUR_NAMES[index];
            }
        }
        return name;
    }

    /**
     * The widgetType parameter shadows the field. Only "吉" selects the lucky image; any
     * other text selects the other one.
     */
    public void setLuckIndicator(String lunckText, RemoteViews views, int widgetType) {
        // Type 0 sets the xingxiang background and type 1 sets the yunshi_bg image; any other
        // value changes nothing. Null text throws.
        if (widgetType == 0) {
            if (lunckText.equals("吉")) {
                views.setInt(R.id.widget_loading_astro_xingxiang,
                        "setBackgroundResource", R.drawable.widget_xingxiang_happy);
            } else {
                views.setInt(R.id.widget_loading_astro_xingxiang,
                        "setBackgroundResource", R.drawable.widget_xingxiang_no_happy);
            }

        }
        if (widgetType == 1) {
            if (lunckText.equals("吉")) {
                views.setImageViewResource(R.id.widget_loading_astro_yunshi_bg,
                        R.drawable.astro_quanqiu4x3_luck);

            } else {
                views.setImageViewResource(R.id.widget_loading_astro_yunshi_bg,
                        R.drawable.astro_quanqiu4x3_no_luck);
            }
        }

    }


}
