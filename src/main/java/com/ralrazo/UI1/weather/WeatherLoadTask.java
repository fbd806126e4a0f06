/*
 * Runs one weather load and reports the outcome as a Message to the caller's handler. Cache mode
 * reads the JSON and its saved date from WeatherPrefs. Network mode requests fresh JSON, caches it
 * with today's date on success, and otherwise falls back to the cached copy. Non-empty JSON is
 * parsed into cityData and the date set. The bundle's result code is 0 for success, 1 for a parse
 * failure and 99 when no data was found or another error occurred; cityData is attached only on 0.
 */
package com.ralrazo.UI1.weather;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.UI1.weather.task.TaskBase;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.core.ErrorReporter;
import com.nd.calendar.request.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one city's weather JSON from cache or network, parses it into cityData and posts the
 * result to handler. api, handler and context must be set before do_task runs.
 */
public class WeatherLoadTask extends TaskBase {
    public static int MODE_CACHE = 1;
    public static int MODE_NETWORK = 2;
    /**
     * The fetch date of a city's JSON is stored under cityCode plus this suffix, next to the JSON
     * stored under cityCode itself.
     */
    public static String CACHE_KEY_SUFFIX = "_XXX_";
    /**
     * These STATE values are used here only as prefixes in analytics labels, not as the result
     * code sent to the handler.
     */
    public static int STATE_START = 0;
    public static int STATE_SUCCESS = 1;
    public static int STATE_ERROR = 2;
    public static int STATE_EMPTY = 3;
    /**
     * Set to MODE_NETWORK before do_task for a fresh request; the value is echoed back in
     * msg.arg1.
     */
    public int mode = MODE_CACHE;
    /**
     * Copied unchanged into the bundle under "gps".
     */
    public int resultCode = 0;
    public WeatherManager api;
    public Handler handler;
    public Context context;
    WeatherCityData cityData;

    public WeatherLoadTask(Integer id, String name, WeatherCityData data) {
        super(id, name);
        cityData = data;
    }

    /**
     * Returns a default DateInfo when no date was saved for the city; otherwise it parses the
     * saved "yyyy-MM-dd HH:mm:ss" text.
     */
    public static DateInfo loadDateInfo(Context context, String cityCode) {
        DateInfo dateInfo = new DateInfo();
        String dateStr = WeatherPrefs.getValue(context, cityCode + CACHE_KEY_SUFFIX);
        if (!dateStr.isEmpty()) {
            Date date = parseDate(dateStr);
            dateInfo = new DateInfo(date);
        }

        return dateInfo;
    }

    /**
     * Uses the same pattern parseDate reads, so a value saved here can be read back; returns null
     * if formatting throws.
     */
    public static final String formatDate(DateInfo input) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String dateStr = dateFormat.format(input.toDate());

            return dateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static final Date parseDate(String input) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(input);

            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void do_task() {
        Log.e("SSS", "Task_210.do_task begin");
        // The mode is read once, so the branch taken is fixed for the whole run.
        int mode2 = mode;
        int responseCode = 0;
        int taskResult = 0;
        long time = System.currentTimeMillis();
        long time2;

        String jsonStr = "";
        DateInfo dateInfo = null;
        DateInfo dateInfo2 = null;
        try {
            if (mode2 == MODE_CACHE) { // 取缓存
                jsonStr = WeatherPrefs.getValue(context, cityData.cityCode);
                dateInfo2 = loadDateInfo(context, cityData.cityCode);
            } else if (mode2 == MODE_NETWORK) { // 取网络数据
                StringBuffer result = new StringBuffer();
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // requestWeather writes the body into result and returns a NetworkUtil code.
                    // Without a network no request is made and responseCode keeps its initial 0.
                    responseCode = api.store.requestWeather(cityData.cityCode, cityData.hasCache,
                            cityData.cityName, result);
                } else {
                    CalendarAnalytics.trackEventWithLabel(context, 140211, String.valueOf(STATE_START) + "_" + cityData.cityCode);
                }

                time2 = System.currentTimeMillis() - time;
                // Reports the elapsed request time in milliseconds together with the city code.
                CalendarAnalytics.trackEventWithLabel(context, 140210, cityData.cityCode + "_" + String.valueOf(time2));

                if (responseCode == NetworkUtil.RESULT_SUCCESS) {
                    jsonStr = result.toString();
                    // The JSON and today's date are cached before parsing, so a body that later
                    // fails to parse is still stored and is read again in cache mode.
                    WeatherPrefs.putValue(context, cityData.cityCode, jsonStr);
                    dateInfo = CalendarUtil.getToday();
                    dateInfo2 = dateInfo;
                    WeatherPrefs.putValue(context, cityData.cityCode + CACHE_KEY_SUFFIX, formatDate(dateInfo2));
                } else {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        if (cityData != null && cityData.cityCode != null) {
                            // City codes starting with "2" are reported under a separate event
                            // from all other codes.
                            if (cityData.cityCode.startsWith("2")) {
                                CalendarAnalytics.trackEventWithLabel(context, 520014, cityData.cityCode + "_请求210失败");
                            } else {
                                CalendarAnalytics.trackEventWithLabel(context, 520013, cityData.cityCode + "_请求210失败");
                            }
                        }
                    }
                    // On any non-200 the cached JSON is used, stamped with its fetch time.
                    jsonStr = WeatherPrefs.getValue(context, cityData.cityCode);
                    dateInfo2 = loadDateInfo(context, cityData.cityCode);
                    //请求失败，取缓存
                    if (TextUtils.isEmpty(jsonStr)) {
                        if (cityData != null && cityData.cityCode != null) {
                            if (cityData.cityCode.startsWith("2")) {
                                CalendarAnalytics.trackEventWithLabel(context, 520024, cityData.cityCode);
                            } else {
                                CalendarAnalytics.trackEventWithLabel(context, 520023, cityData.cityCode);
                            }
                        }
                    }
                    CalendarAnalytics.trackEventWithLabel(context, 140211, String.valueOf(STATE_SUCCESS) + "_" + cityData.cityCode + "_" + String.valueOf(responseCode));
                }
            }

            // Empty JSON from either mode skips parsing and ends with result 99.
            if (TextUtils.isEmpty(jsonStr)) {
                CalendarAnalytics.trackEventWithLabel(context, 140211, String.valueOf(STATE_EMPTY) + "_" + cityData.cityCode);
                taskResult = 99; // 都找不到数据 获取缓存为空
            } else {

                try {
                    WeatherManager.parseWeatherItems(context, cityData, jsonStr);

                    // The date is set only after parsing succeeds, stamping the data with its
                    // fetch time rather than the time it was read.
                    cityData.setDate(dateInfo2);
                } catch (Exception e) {
                    // Result 1 marks a parse failure; the outer catch keeps 1 if the reporting
                    // below throws.
                    taskResult = 1;
                    e.printStackTrace();
                    try {
                        // new JSONObject throws JSONException when the text is not a JSON object;
                        // the inner catch swallows it, and the analytics after it are skipped.
                        ErrorReporter.getInstance(context).reportParseFailureWithBody(cityData.cityCode, e.toString(), "210接口数据解析异常", new JSONObject(jsonStr));
                        if (cityData != null && cityData.cityCode != null) {
                            if (cityData.cityCode.startsWith("2")) {
                                CalendarAnalytics.trackEventWithLabel(context, 520014, cityData.cityCode + "_异常捕获");
                            } else {
                                CalendarAnalytics.trackEventWithLabel(context, 520013, cityData.cityCode + "_异常捕获");
                            }
                            CalendarAnalytics.trackEventWithLabel(context, 140211, String.valueOf(STATE_ERROR) + "_" + cityData.cityCode);
                        }
                    } catch (JSONException jsonExce) {
                        jsonExce.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            // 解析异常的处理过程中出错时保留结果码 1
            if (taskResult != 1) {
                taskResult = 99;
            }
            e.printStackTrace();
            try {
                // The error report is repeated here; with empty or non-object jsonStr the
                // JSONObject constructor throws, and the report and analytics are skipped.
                ErrorReporter.getInstance(context).reportParseFailureWithBody(cityData.cityCode, e.toString(), "210接口数据解析异常", new JSONObject(jsonStr));
                if (cityData != null && cityData.cityCode != null && cityData.cityCode.startsWith("2")) {
                    CalendarAnalytics.trackEventWithLabel(context, 520014, cityData.cityCode + "_异常捕获");
                } else if (cityData != null && cityData.cityCode != null) {
                    CalendarAnalytics.trackEventWithLabel(context, 520013, cityData.cityCode + "_异常捕获");
                }

            } catch (JSONException jsonExce) {
                jsonExce.printStackTrace();
            }
        }

        // The reply is built after all branches, including failures, with the mode in arg1 and the
        // code and name in the bundle.
        Message msg = new Message();
        msg.arg1 = mode;
        Bundle bundle = new Bundle();
        bundle.putInt("res", taskResult);
        bundle.putString("ccode", cityData.cityCode);
        bundle.putInt("gps", resultCode);
        bundle.putString("cname", cityData.cityName);
        // Only result 0 attaches cityData, wrapped in a one-item ArrayList so it can go into the
        // bundle as a Serializable.
        if (taskResult == 0) {
            ArrayList<WeatherCityData> wList = new ArrayList<WeatherCityData>();
            wList.add(cityData);
            bundle.putSerializable("data", wList);
        }
        msg.setData(bundle);

        handler.sendMessage(msg);

        Log.e("SSS", "Task_210.do_task end");

    }

}
