/*
 * Reacts to the push service's callbacks. A successful bind records a bound flag, stores the
 * channel and user ids in the background, caches the user id, and then asks for the current tag
 * list. The tag-list reply checks the version tag until a match is recorded in the
 * push_tag_version preference, and it re-derives the first-city tag through a weather request
 * every time. Pass-through messages go to PushMessageHandler. A clicked notification is parsed for
 * an action url, optionally tracked by its stat type, and opened as an activity, with the welcome
 * screen as the fallback. The context and prefs fields are state shared between the callbacks and
 * the tag helpers.
 */
package com.ralrazo.UI1.baidu.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.UIWelcome;
import com.ralrazo.UI1.weather.UIWeatherHomeAty;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac2.AppVersion;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.RequestTask;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送回调：处理绑定、解绑、tag操作、透传消息与通知点击。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();

    /**
     * Only errorCode 0 counts as success; any other code leaves the bound flag as it was.
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // 解绑定成功，设置未绑定flag
        if (errorCode == 0) {
        	PushUtils.saveBindFlag(context, false);
        }
    }

    /**
     * Set by onBind and onListTags. BindInfoTask, CityWeatherCallback and the tag helpers all read
     * it, so they must run after one of those callbacks has stored it.
     */
    Context context;
    /**
     * Reassigned from ConfigHelper.getInstance in onBind and refreshWeatherPush, and null until
     * one of them runs.
     */
    ConfigHelper prefs = null;

    @Override
    public void onBind(Context context, int errorCode, String appid,
                                 String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        // Must be stored before BindInfoTask runs, because the task's background step reads
        // receiver.context.
        this.context = context;

        // 绑定成功，设置已绑定flag
        if (errorCode == 0) {
        	PushUtils.saveBindFlag(context, true);
            // 保存绑定信息
            new BindInfoTask(this).execute(new String[]{channelId, userId});

            // cache userId
            prefs = ConfigHelper.getInstance(context);
            prefs.putString("push_userid", userId);
            prefs.commit();

            // The tag list arrives later in onListTags, which drives the version and city tag
            // refresh.
            com.baidu.android.pushservice.PushManager.listTags(context);
        }

    }

    @Override
    public void onListTags(Context context, int errorCode,
                                     List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);
        this.context = context;
         if (errorCode == 0) {
             // Once handleVersionTags finds a matching version tag it sets this flag to true, and
             // from then on later listings skip straight to the city tags.
             Boolean tagSet = ConfigHelper.getInstance(context).getBoolean("push_tag_version", false);
             if (!tagSet) {
                 handleVersionTags(tags);
             }
             // City tags are refreshed on every successful listing, whatever the version flag
             // says.
             handleCityTags(tags);
         }

    }

    /**
     * The results of the setTags calls made here and in CityWeatherCallback are only logged;
     * failed tags are not retried.
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
                                    List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    @Override
    public void onMessage(Context context, String message,
                                             String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);

        // Null or empty messages are dropped; any other message is parsed as a single JSON push
        // message by a new handler.
        if (!TextUtils.isEmpty(message)) {
            PushMessageHandler handler = new PushMessageHandler(context);
            handler.handlePushMessage(message);
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                                    List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * Nothing happens when a notification arrives; all handling waits for onNotificationClicked.
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                         String description, String customContentString) {
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                       String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);

        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String act = null;
                // A missing act, or an explicit JSON null, leaves act null, and then no activity
                // is started and no stat is tracked.
                if (!customJson.isNull("act")) {
                    act = customJson.getString("act");
                }

                if (act != null) {
                    // The router may return null, which leads to the welcome-screen branch below.
                    Intent intent = ActionUrlRouter.createIntentForUrl(context, act);

                    if (!customJson.isNull("stat")) {
                        // stat is read as a string and parsed again, so it works whether stat is a
                        // nested object or a JSON-encoded string. A malformed string throws
                        // JSONException, and then no activity is started.
                        String stat = customJson.optString("stat");

                        JSONObject statJson = new JSONObject(stat);
                        // optInt gives 0 when type is missing, which matches no case, so nothing
                        // is tracked.
                        int statType = statJson.optInt("type");
                        String label = statJson.optString("label");
                        switch (statType) {
                            case 1:
                                CalendarAnalytics.trackEventWithLabel(context, 530003, label);
                                CalendarAnalytics.trackEventWithLabel(context, 1001, context.getString(R.string.baidupush));
                                break;
                            case 2:
                                CalendarAnalytics.trackEventWithLabel(context, 530004, label);
                                break;
                            case 3:
                                CalendarAnalytics.trackEventWithLabel(context, 530005, label);
                                break;
                            case 4:
                                CalendarAnalytics.trackEventWithLabel(context, 530006, label);
                                break;
                            // Type 5 is not tracked here. The label arrives URL-encoded, is
                            // decoded with the platform default charset, and addSolarTerms
                            // attaches and tracks the names it finds.
                            case 5:
                                if (!TextUtils.isEmpty(label)) {
                                    addSolarTerms(context,intent,URLDecoder.decode(label));
                                }
                        }
                    }

                    if (intent != null) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a
                        // receiver context rather than from an activity.
                        intent.putExtra("submit", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else{
                        // intent为空时改为打开欢迎页
                        UIWeatherHomeAty.setPendingCityIndex(0);
                        Intent i = new Intent(context, UIWelcome.class);
                        i.setAction("show_first_city#11");
                        i.putExtra("URL", new RequestUrl(act).toString());
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }

            } catch (JSONException e) {
                // Any JSON error, including a bad stat string, is only printed and nothing is
                // opened.
                e.printStackTrace();
            }
        }
    }
    /**
     * Cuts by exact length only. A 19-, 14- or 13-character value keeps its first 9 characters
     * (a city code's length). Any other length comes back unchanged, and null throws.
     */
    String trimTime(String time) {
        int len = time.length();

        if (len == 19) {
            return time.substring(0, 9);
        }

        if (len == 14) {
            return time.substring(0, 9);
        }

        if (len == 13) {
            return time.substring(0, 9);
        }

        return time;
    }

    /**
     * Collects the tags that start with "version:", treating null as none. Only when exactly one
     * exists and it ends with the current version code is the flag saved and nothing changed.
     * Otherwise every collected version tag is deleted and a new one is set. Example with version
     * code 57: [version:57] is kept, while [version:56, version:57] has both deleted and
     * version:57 set.
     */
    protected void handleVersionTags(List<String> tags) {
        List<String> versionTags = new ArrayList<String>();
        if (tags != null) {
            if (tags.size() > 0) {
                for (String tag : tags) {
                    if (tag.startsWith("version:")) {
                        versionTags.add(tag);
                    }
                }
            }
        }

        Boolean reset = true;
        if (versionTags.size() == 1) {
            if (versionTags.get(0).endsWith(AppVersion.getVersionCode(context) + "")) {
                reset = false;

                ConfigHelper prefs = ConfigHelper.getInstance(context);
                prefs.putBoolean("push_tag_version", true);
                prefs.commit();
            }
        }
        if(reset)
            resetVersionTags(versionTags);
    }

    /**
     * Picks the tags that start with "firstcity:", treating null as none. It passes them on even
     * when the list is empty, so a new city tag is requested on every listing.
     */
    protected void handleCityTags(List<String> tags) {
        List<String> cityTags = new ArrayList<String>();
        if (tags != null) {
            if (tags.size() > 0) {
                for (String tag : tags) {
                    if (tag.startsWith("firstcity:")) {
                        cityTags.add(tag);
                    }
                }
            }
        }

        // 移除旧的城市tag，并按当前首城市重新设置
        refreshWeatherPush(cityTags);
    }

    protected void refreshWeatherPush(final List<String> cityTags) {
        // The delete is issued before the weather request is sent. The replacement tag is set only
        // later, when CityWeatherCallback runs.
        if (cityTags.size() > 0) {
            com.baidu.android.pushservice.PushManager.delTags(context, cityTags);
        }

        CityStore store = WeatherBackgroundManager.getInstance(context).getWeatherStore();

        String firstcity = "";

        // An index of -1 means there is no current city, which leaves firstcity empty and sends no
        // request.
        int index = store.getCurrentCityIndex(context);
        if (index != -1) {
            firstcity = store.getCityCodeAt(context, index);
        }

        // 天气通知默认开启
        prefs = ConfigHelper.getInstance(context);
        Boolean enableWeatherNotifiation = prefs.getBoolean("weather_notify", true);
        // When weather notification is turned off, firstcity is emptied, so old city tags are
        // still deleted but no new one is requested.
        if (enableWeatherNotifiation == false) {
            firstcity = "";
        }

        if (!firstcity.equals("") && !firstcity.equals("000000000")) {
            String url = "http://weather.example/api/?act=110";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("scene", "1");
            params.put("firstcity", firstcity);

            // Sends scene=1 and the city code. The callback receives the untrimmed code and
            // applies trimTime itself when it builds the fallback tag.
            RequestTask.createWithParams(context, url, params).execute(new CityWeatherCallback(this, firstcity));
        }
    }

    /**
     * Deletes the given version tags only if there are any, then always sets the tags split from
     * "version:" plus the current version code, for example "version:57".
     */
    protected void resetVersionTags(List<String> tags){
        // reset all tags with current version
        int versionCode = AppVersion.getVersionCode(context);
        // re-register version tag
        if (tags.size() > 0)
            com.baidu.android.pushservice.PushManager.delTags(context, tags);

        List<String> newTags = PushUtils.splitComma("version:" + versionCode);
        com.baidu.android.pushservice.PushManager.setTags(context, newTags);
    }

    /**
     * With a null intent nothing is attached and nothing is tracked.
     */
    private void addSolarTerms(Context context, Intent intent, String value) {
        // 将标签中出现的节气名称作为黄历数据附加到intent
        if (intent != null) {
            // Names are matched in jq_order's order, not in the order they appear in value, and
            // are joined by single spaces. If value contains the second array entry and then the
            // first, the content lists the first and then the second.
            String[] sId = context.getResources().getStringArray(R.array.jq_order);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sId.length; i ++) {
                if (value.contains(sId[i])) {
                    if (sb.length() > 0)
                        sb.append(" ").append(sId[i]);
                    else
                        sb.append(sId[i]);
                }

            }
            Bundle bundle = new Bundle();
            // The extras are added and tracked even when no name matched, in which case the
            // content and the tracked label are both empty.
            bundle.putInt("hlType", 9);
            HuangLiInfo info = new HuangLiInfo();
            info.setTitle("节气");
            info.setContent(sb.toString());
            bundle.putSerializable("data", info);
            intent.putExtras(bundle);
            CalendarAnalytics.trackEventWithLabel(context, 530007, sb.toString());
        }
    }
}
