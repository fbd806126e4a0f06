/*
 * Fetches the app's remote configuration and applies it to local state. loadConfig posts a request
 * (act 104) with the praise info as its body. Only when the post reports success does it parse the
 * reply and handle each top-level section in turn: weather, divine, ads, app, almanac and
 * personal. Values go to ConfigHelper preferences, to static fields of WeatherConfig, NetworkUtil
 * and DnsConfig, and to the ad and alarm managers. The run ends by broadcasting
 * "nd.calendar.app.loadend". A reply that is not valid JSON throws before any section is applied,
 * so neither the settings nor the broadcast happen.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Control.ManagerProvider;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.setting.AppRaiseDialogActivity;
import com.ralrazo.loading.BlockedBundles;
import com.ralrazo.scenelib.thirdparty.network.http.dns.DnsConfig;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.HolidayClient;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigLoader {

    private HolidayClient httpClient = null;
    Context context;
    private ConfigHelper prefs;

    /**
     * Keeps the given context for broadcasts and managers, but reads preferences through the
     * application context.
     */
    public AppConfigLoader(Context con) {
        context = con;
        httpClient = new HolidayClient(con);
        prefs = ConfigHelper.getInstance(con.getApplicationContext());
    }

    public void loadConfig() {
        String url = "https://config.example/api/";
        RequestUrl request = new RequestUrl(url);
        request.addParam("act", 104);
        StringBuffer output = new StringBuffer();
        JSONObject data = AppRaiseDialogActivity.loadPraiseInfo(context);
        // The post appends the reply body to output; a false result skips all parsing and the
        // final broadcast.
        boolean result = httpClient.post(request.toString(), data, output);
        try {
            if (result) {
                JSONObject json = new JSONObject(output.toString());
                json.optJSONObject("rsltMap");
                JSONObject weatherJson = json.optJSONObject("weather");
                if (weatherJson != null) {
                    // A missing "suggestCity" gives true, while a missing "weather" section leaves
                    // the static flag as it was.
                    WeatherConfig.suggestCity = weatherJson.optBoolean("suggestCity", true);
                }
                JSONObject divine = json.optJSONObject("divine");
                // A missing or null "enable" leaves the stored fortune flag unchanged; only the
                // value 1 stores true, and any other number stores false.
                if (divine != null && !divine.isNull("enable")) {
                	int enableFlag = divine.optInt("enable");
                    prefs.putBoolean("fortune_enable",enableFlag==1);
                    prefs.commit();
                }

                // When "ads" is absent the list stays empty and is still passed to AdManager and
                // applyAdPlaces below, while loadAdCloseTimes runs only for a received array.
                ArrayList<AdPlaceInfo> advertList = new ArrayList<AdPlaceInfo>();
                JSONArray advertArray = json.optJSONArray("ads");
                ManagerProvider manager = WeatherBackgroundManager.getInstance(context);
                if (advertArray != null) {
                    advertList.clear();
                    for (int i = 0; i < advertArray.length(); ++i) {
                        AdPlaceInfo ad = new AdPlaceInfo();
                        ad.setJson(advertArray.optJSONObject(i));
                        advertList.add(ad);
                    }
                    manager.getAlarmStore().loadAdCloseTimes(advertList);
                }
                AdManager.getInstance().setAdList(advertList);
                manager.getAlarmStore().applyAdPlaces(advertList);

                JSONObject appcfg = json.optJSONObject("app");
                if (appcfg != null) {
                    //新IP判断
                    boolean shouldUseIP = false;
                    // This code only ever sets the static IP flag to true, so an empty or missing
                    // "ipActions" leaves any earlier value in place.
                    if (appcfg.has("ipActions")) {
                        JSONArray ipActions = appcfg.optJSONArray("ipActions");
                        if (ipActions != null && ipActions.length() > 0) {
                            shouldUseIP = true;
                            NetworkUtil.ipActionsEnabled = shouldUseIP;
                        }
                    }
                    //Banner广告过滤
                    boolean adscontrol = appcfg.optBoolean("filterBanner");
                    prefs.putBoolean("filter_ad", adscontrol);
                    //inmobi开关
                    JSONObject enableCfg = appcfg.optJSONObject("inMobi");
                    boolean inMobiEnable = true;
                    // "inmobi_enable" depends only on whether an "inMobi" object exists, not on
                    // its contents; the timeout is stored only together with that object and
                    // becomes 0 when "loadingTimeout" is missing.
                    if (enableCfg == null) {
                        inMobiEnable = false;
                        prefs.putBoolean("inmobi_enable", inMobiEnable);
                    } else {
                        prefs.putBoolean("inmobi_enable", inMobiEnable);
                        int loadingTimeout = enableCfg.optInt("loadingTimeout");
                        prefs.putInt("loadingtimeout", loadingTimeout);
                    }
                    //防劫持域名
                    JSONArray noHijack = appcfg.optJSONArray("noHijack");
                    // Only the first entry is used, and the four DnsConfig fields are replaced
                    // together only when its domain is non-empty, so a blank domain keeps the
                    // previous settings.
                    if (noHijack != null && noHijack.length() > 0) {
                        JSONObject noHijackItem = noHijack.optJSONObject(0);
                        String domain = noHijackItem.optString("domain");
                        if (!TextUtils.isEmpty(domain)) {
                            DnsConfig.httpDns = noHijackItem.optString("httpDns");
                            DnsConfig.domain = domain;
                            DnsConfig.codes = noHijackItem.optJSONArray("codes");
                            DnsConfig.headers = noHijackItem.optJSONArray("headers");
                        }
                    }
                    //error log期控制
                    boolean errorLogEnable = appcfg.optBoolean("errorLog");
                    prefs.putBoolean("config_enable_error_report", errorLogEnable);

                    //天气动画控制
                    boolean weatherGEnable = true;
                    // Animation stays enabled when "aeControl" is absent; when it is present,
                    // optBoolean turns a non-boolean value into false.
                    if(appcfg.has("aeControl")) {
                    	weatherGEnable = appcfg.optBoolean("aeControl");
                    } 
                    
                    prefs.putBoolean("config_enable_weather_animation", weatherGEnable);
                    
                    boolean setCache = false;
                    if(appcfg.has("setCacheMode")) {
                    	setCache = appcfg.optBoolean("setCacheMode");
                    }                    
                    prefs.putBoolean("web_SetCahcheMode", setCache);

                    JSONObject appraiesConfig = appcfg.optJSONObject("appraise");
                    if(appraiesConfig != null) {
                        // The appraise work runs on the main looper three seconds (3 * 1000 ms)
                        // after this point and receives this loader and the raw appraise object.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new AppRaiseDialogRunnable(this, appraiesConfig), 3 * 1000);
                    }
                    
                    // One commit covers every put made for the "app" section above.
                    prefs.commit();	
                }

                //当前时间，精确到秒
                long now = System.currentTimeMillis() / 1000;
                JSONObject almanac = json.optJSONObject("almanac");
                if (almanac != null) {
                    // A missing or non-numeric "tips" reads as 0, which never turns the tip
                    // on.
                    long time = almanac.optLong("tips");
                    // A tip is enabled only for a future time newer than the stored one. For
                    // example, with now 1000 and stored 1200, tips 1500 stores 1500 and enables
                    // the tip, while tips 1100 changes nothing. This code never sets the enable
                    // flag back to false.
                    if (time > now && time > prefs.getLong("TIP_ALMANAC_TIME", 0)) {
                        prefs.putLong("TIP_ALMANAC_TIME", time);
                        prefs.putBoolean("TIP_ALMANAC_ENABLE", true);
                    }
                    prefs.commit();
                }

                JSONObject personal = json.optJSONObject("personal");
                if (personal != null) {
                    long time = personal.optLong("tips");
                    // Same rule as the almanac tip, kept under separate keys.
                    if (time > now && time > prefs.getLong("TIP_PERSONAL_TIME", 0)) {
                        prefs.putLong("TIP_PERSONAL_TIME", time);
                        prefs.putBoolean("TIP_PERSONAL_ENABLE", true);
                    }
                    if(personal.has("widgetAddTips")){
                        // Stored as received, so a present but empty "widgetAddTips" overwrites
                        // the previous text with an empty string.
                        String addTips = personal.optString("widgetAddTips");
                        prefs.putString("add_widget_tips",addTips);
                    }
                    if(personal.has("widgetStopTips")) {
                    	String stopTipsUrl = personal.optString("widgetStopTips");
                    	if(!TextUtils.isEmpty(stopTipsUrl)) {
                    		// Adds the device manufacturer as a query parameter, joining with &
                    		// when the URL already has a query. For example, "a?b=1" becomes
                    		// "a?b=1&Manufacturer=<name>" and "a" becomes "a?Manufacturer=<name>";
                    		// an empty value is stored empty, without the parameter.
                    		if(stopTipsUrl.indexOf('?') != -1) {
                    			stopTipsUrl = stopTipsUrl + "&Manufacturer=" + BlockedBundles.getManufacturer();
                    		} else {
                    			stopTipsUrl = stopTipsUrl + "?Manufacturer=" + BlockedBundles.getManufacturer();
                    		}
                    	}
                        prefs.putString("widget_unused_solution", stopTipsUrl);
                    }
                    prefs.commit();
                }

                // Sent only after every section has been applied.
                Intent intent = new Intent();
                intent.setAction("nd.calendar.app.loadend");
                context.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
