/*
 * Describes one ad slot parsed from JSON, together with its AdItem entries and its close and show
 * state. setJson fills the slot fields, close rule, time window and items from one object, while
 * setAdItemJson rebuilds only the item list from a raw JSON array string. The two paths build
 * items differently: setAdItemJson goes through AdItem.setJson, while setJson maps each object
 * with Gson by field name, so the icon-to-logo fallback runs only on the first path.
 */
package com.ralrazo.CommData;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位类
 * 
 */
public class AdPlaceInfo {
    public int type;// 广告位类型
    public int row;// 卡片行号
    public String id;
    public String title;
    public TitleEntiy cardTitle;
    public int maxCount;// 广告卡最大展示条数
    public int src;
    public String extJson;// 扩展备用字段，str类型
    public int style;
    public String placeId;
    public String beginTimeStr;
    public Date beginTime;
    public String endTimeStr;
    public Date endTime;
    public String adItemJson;
    public ArrayList<AdItem> adItemList = new ArrayList<AdItem>();
    public boolean isClosed = false;
    public long expireln = 0; // 0为不关闭
    public long closeTime = 0;
    public boolean isShowed = false;
    public boolean isCanClose;
    public String fetchUrl;

    public AdPlaceInfo() {
        // setJson overwrites this with 0 when the JSON has no style key, because optInt defaults
        // to 0.
        style = 1; // 默认icon1
    }

    public void setAdItemJson(String json) {
        try {
            // The constructor throws on malformed input before anything is assigned, so a bad
            // string leaves adItemJson and adItemList as they were.
            JSONArray array = new JSONArray(json);
            adItemJson = json;
            adItemList.clear();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        AdItem item = new AdItem();
                        item.setJson(object);
                        adItemList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setJson(JSONObject object) {
        id = object.optString("id");
        placeId = object.optString("placeId");
        if (TextUtils.isEmpty(id)) {
            // An empty id falls back to placeId, e.g. {"id":"","placeId":"p1"} gives id "p1"; the
            // close check below relies on this result.
            id = placeId;
        }
        row = object.optInt("row");
        title = object.optString("title");
        style = object.optInt("style");
        src = object.optInt("src");
        extJson = object.optString("ext");
        beginTimeStr = object.optString("beginTime");
        endTimeStr = object.optString("endTime");
        maxCount = object.optInt("maxCount");
        // 关闭
        JSONObject obj = object.optJSONObject("close");
        // Closing is allowed only with a non-empty id and a close object whose expireIn is
        // positive; e.g. expireIn 3600 sets isCanClose true, while 0 or a negative value leaves it
        // false.
        if (TextUtils.isEmpty(id) || obj == null) {
            isCanClose = false;
        } else {
            expireln = obj.optLong("expireIn");
            if (expireln <= 0) {
                isCanClose = false;
            } else {
                isCanClose = true;
            }
        }
        try {
            // Both dates share one try block, so if beginTimeStr fails to parse, endTime is not
            // parsed either and both keep their earlier values.
            if (!TextUtils.isEmpty(beginTimeStr)) {
                beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTimeStr);
            }
            if (!TextUtils.isEmpty(endTimeStr)) {
                endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTimeStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        JSONArray array = object.optJSONArray("items");
        // adItemJson becomes null when the object has no items array, and the list is cleared in
        // either case.
        adItemJson = array != null ? array.toString() : null;
        adItemList.clear();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj2 = array.optJSONObject(i);
                if (obj2 != null) {
                    AdItem item = new AdItem();
                    item = new Gson().fromJson(obj2.toString(), AdItem.class);
                    adItemList.add(item);
                }
            }
        }
    }
}
