/*
 * Turns JSON text from the detail services into screen models: a DetailInfo, PmData, TipData with
 * clothing advice and a keyword template, and ad place lists. Each method catches every exception,
 * prints it and returns null, so a field read with getString or getJSONObject that is missing
 * fails that whole method, while optString fields fall back to empty strings. Nested parts are
 * passed between methods as JSON text and parsed again. parseAdPlaces also loads stored close
 * times through WeatherBackgroundManager's alarm store.
 */
package com.ralrazo.UI1.detail.parse;

import android.content.Context;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.detail.DetailItem;
import com.ralrazo.UI1.detail.DetailTag;
import com.ralrazo.UI1.detail.DetailTemplate;
import com.ralrazo.UI1.detail.index.DetailInfo;
import com.ralrazo.UI1.detail.pm.PmData;
import com.ralrazo.UI1.detail.pm.PmItem;
import com.ralrazo.UI1.detail.tip.TipData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailJsonParser {
    /**
     * These fields are required: title, id, text, info and publish; weather with cityName,
     * climatic and temp; and prev and next, each with text. If any one is missing, the result is
     * null and the screen stays unfilled.
     */
    public static DetailInfo parseIndexInfo(Context context, String result) {
        DetailInfo info;
        try {
            JSONObject object = new JSONObject(result);
            info = new DetailInfo();
            info.setTitle(object.getString("title"));
            info.setId(object.getString("id"));

            JSONObject weather = object.getJSONObject("weather");
            info.setCityName(weather.getString("cityName"));
            info.setClimatic(weather.getString("climatic"));
            info.setTemp(weather.getString("temp"));
            info.setIcon(object.optString("icon"));
            info.setIconAct(object.optString("iconAct"));
            info.setText(object.getString("text"));
            info.setInfo(object.getString("info"));
            info.setPublish(object.getString("publish"));
            info.setBackground(object.optString("background"));

            JSONObject prev = object.getJSONObject("prev");
            info.setPrevText(prev.getString("text"));

            JSONObject next = object.getJSONObject("next");
            info.setNextText(next.getString("text"));

            // The ads array is read back as text and parsed again. A failed ads parse stores null,
            // just as if there were no ads.
            if (object.has("ads")) {
                info.setAdPlaces(parseAdPlaces(context, object.getString("ads")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }


    /**
     * Every item must carry all nine string fields, so one incomplete item makes the whole PmData
     * null.
     */
    public static PmData parsePmInfo(Context context, String result) {
        PmData pmData;
        try {
            JSONObject json = new JSONObject(result);
            pmData = new PmData();
            pmData.setId(json.getString("id"));
            JSONObject weather = json.getJSONObject("weather");
            pmData.setCityName(weather.getString("cityName"));
            // The labels over the pages show the city's weather (temp as the value, climatic as the
            // level); the background is the header picture the screen loads by address.
            pmData.setPmLevel(weather.getString("climatic"));
            pmData.setPmValue(weather.getString("temp"));
            pmData.setPmUpdateTime(json.getString("background"));

            List<PmItem> items = new ArrayList<PmItem>();
            // Items keep the array order, and an empty array gives an empty list.
            JSONArray array = json.getJSONArray("items");
            for (int i = 0; i < array.length(); ++i) {
                PmItem item = new PmItem();
                JSONObject object = array.getJSONObject(i);
                item.airQuality = object.getString("airQuality");
                item.color = object.getString("color");
                item.pm25 = object.getString("pm2.5");
                item.pm10 = object.getString("pm10");
                item.so2 = object.getString("SO2");
                item.no2 = object.getString("NO2");
                item.title = object.getString("title");
                item.text = object.getString("text");
                item.publish = object.getString("publish");
                items.add(item);
            }
            pmData.setItems(items);

            if (json.has("ads")) {
                pmData.setAdList(parseAdPlaces(context, json.getString("ads")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            pmData = null;
        }

        return pmData;
    }

    /**
     * "city", the weather block and the prev and next texts are required; "publish", "background",
     * "act" and "expireAt" are optional strings.
     */
    public static TipData parseWeatherInfo(Context context, String result) {
        TipData tipData;
        try {
            JSONObject json = new JSONObject(result);
            tipData = new TipData();
            tipData.setCityCode(json.getString("city"));

            JSONObject weather = json.getJSONObject("weather");
            tipData.setTitle(weather.getString("cityName"));
            tipData.setSubtitle(weather.getString("climatic"));
            tipData.setSummary(weather.getString("temp"));

            // The whole response is passed in, because the "female" and "male" keys sit at the top
            // level.
            tipData.setItems(parseClothesByGender(result));

            // A missing or malformed "text" makes parseDetailConfig return null; the template is
            // then null while the rest of TipData is kept.
            tipData.setTemplate(parseDetailConfig(json.optString("text")));
            tipData.setContentText(json.optString("publish"));
            tipData.setImageUrl(json.optString("background"));
            tipData.setExtra(json.optString("act"));

            JSONObject prev = json.getJSONObject("prev");
            tipData.setBottomInfo(prev.getString("text"));

            JSONObject next = json.getJSONObject("next");
            tipData.setBottomLink(next.getString("text"));
            tipData.setNote(json.optString("expireAt"));

            // isNull is true for a missing key and for an explicit JSON null, so both skip the
            // ads.
            if (!json.isNull("ads")) {
                tipData.setAds(parseAdPlaces(context, json.optString("ads")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tipData = null;
        }
        return tipData;
    }

    /**
     * Returns a list of two entries, female first and male second. If either key is missing, the
     * whole list is null. An entry is null when its value does not parse as a JSON object.
     */
    public static List<DetailItem> parseClothesByGender(String json) {
        List<DetailItem> items;
        try {
            JSONObject object = new JSONObject(json);
            items = new ArrayList<DetailItem>();
            items.add(parseClothesAdvice("female", object.getString("female")));
            items.add(parseClothesAdvice("male", object.getString("male")));
        } catch (Exception e) {
            e.printStackTrace();
            items = null;
        }
        return items;
    }

    /**
     * Returns null for null text or for text that is not a JSON object; all four fields are
     * optional.
     */
    public static DetailItem parseClothesAdvice(String gender, String json) {
        try {
            if (json != null) {
                DetailItem detailItem = new DetailItem();
                detailItem.gender = gender;
                JSONObject object = new JSONObject(json);
                detailItem.clothes = object.optString("clothes");
                detailItem.clothesAct = object.optString("clothesAct");
                detailItem.take = object.optString("take");
                detailItem.takeAct = object.optString("takeAct");
                return detailItem;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs a "raw" string and a "cfg" array of tag objects; any failure returns null. Tags keep
     * the array order, and a tag missing its keyword or color stays in the list as null.
     */
    public static DetailTemplate parseDetailConfig(String json) {
        DetailTemplate template;
        try {
            template = new DetailTemplate();
            JSONObject object = new JSONObject(json);
            template.raw = object.getString("raw");
            List<DetailTag> tags = new ArrayList<DetailTag>();
            JSONArray array = object.getJSONArray("cfg");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject tag = array.getJSONObject(i);
                tags.add(parseKeywordItem(tag.toString()));
            }
            template.tags = tags;
        } catch (Exception e) {
            e.printStackTrace();
            template = null;
        }
        return template;
    }

    /**
     * A fully parsed list gets its places' stored close times before it is returned. Entries that
     * fail to parse stay in the list as null, so callers check each one.
     */
    public static ArrayList<AdPlaceInfo> parseAdPlaces(Context context, String adText) {
        ArrayList<AdPlaceInfo> places;
        try {
            places = new ArrayList<AdPlaceInfo>();
            // adText must be a JSON array. Each element is read back as text, so an element that
            // is not an object becomes null in parseAdPlace.
            JSONArray array = new JSONArray(adText);
            for (int i = 0; i < array.length(); ++i) {
                AdPlaceInfo info = parseAdPlace(array.getString(i));
                places.add(info);
            }
            // If loading the close times throws, the whole list is discarded and null is returned.
            WeatherBackgroundManager.getInstance(context).getAlarmStore().loadAdCloseTimes(places);
        } catch (Exception e) {
            e.printStackTrace();
            places = null;
        }

        return places;
    }

    public static AdPlaceInfo parseAdPlace(String adPlaceStr) {
        AdPlaceInfo adPlace;
        try {
            // Only the object's JSON shape is checked here; the parsed object itself goes to
            // setJson.
            JSONObject adJson = new JSONObject(adPlaceStr);
            adPlace = new AdPlaceInfo();
            adPlace.setJson(adJson);
        } catch (Exception e) {
            e.printStackTrace();
            adPlace = null;
        }

        return adPlace;
    }

    /**
     * The styles map holds a single "color" entry; a missing keyword or color returns null.
     */
    public static DetailTag parseKeywordItem(String json) {
        DetailTag tag;
        try {
            tag = new DetailTag();
            JSONObject object = new JSONObject(json);
            tag.keyword = object.getString("keyword");
            Map<String, String> map = new HashMap<String, String>();
            map.put("color", object.getString("color"));
            tag.styles = map;
        } catch (Exception e) {
            e.printStackTrace();
            tag = null;
        }
        return tag;
    }
}
