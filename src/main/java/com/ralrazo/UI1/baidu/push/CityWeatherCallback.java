/*
 * Sets push tags once the first-city weather request returns. A non-empty comma-separated "tag"
 * value from the server is split and set as the tags. Otherwise a fallback tag
 * "firstcity:<code>:pass:v2" is built from the city as shortened by trimTime. The fallback also
 * covers a failed request and a null result.
 */
package com.ralrazo.UI1.baidu.push;

import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.nd.calendar.request.ResultCallback;

import java.util.List;

import org.json.JSONObject;

class CityWeatherCallback implements ResultCallback {
    final MyPushMessageReceiver receiver;
    private final String city;

    CityWeatherCallback(MyPushMessageReceiver receiver, String city) {
        this.receiver = receiver;
        this.city = city;
    }

    @Override
    public void onResult(boolean success, JSONObject result) {
        // Example: for a 9-character city value, trimTime returns it unchanged, so the fallback
        // tag is "firstcity:" followed by those nine characters and ":pass:v2".
        if (success && result != null) {
            String tag = result.optString("tag");
            if (!TextUtils.isEmpty(tag)) {
                List<String> tags = PushUtils.splitComma(tag);
                PushManager.setTags(receiver.context, tags);
            } else {
                // 服务器未返回tag时使用默认的pass tag
                List<String> tags = PushUtils.splitComma("firstcity:" + receiver.trimTime(city) + ":pass:v2");
                PushManager.setTags(receiver.context, tags);
            }
        } else {
            // A failed request gets the same fallback tag as a reply with an empty tag.
            List<String> tags = PushUtils.splitComma("firstcity:" + receiver.trimTime(city) + ":pass:v2");
            PushManager.setTags(receiver.context, tags);
        }
    }
}
