/*
 * Handles the result of a weather detail request. On success it closes the loading page and reads
 * the "items" array. Each entry flagged selected is parsed with Gson into the pager's detail bean
 * and shown, and its content is passed to the pager's listener. On failure it shows the
 * load-failed page.
 */
package com.ralrazo.UI1.weather.detail;

import com.google.gson.Gson;
import com.nd.calendar.request.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class WeatherDataCallback implements ResultCallback {

    WeatherDataCallback(WeatherDetailPager pager) {
        this.pager = pager;
    }

    @Override
    public void onResult(boolean succeed, JSONObject result) {
        if (succeed) {
            // Any exception, including a missing "items" array, is printed and shows the load
            // failed page; the loading page is already closed by then.
            try {
                pager.closeLoadingPage();
                Gson gson = new Gson();
                JSONArray arr = result.getJSONArray("items");
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject cont = arr.optJSONObject(i);
                    if (cont != null) {
                        boolean isShow = cont.optBoolean("selected");
                        // If several entries are selected, each is shown in turn and the last one
                        // stays in the pager; if none is, nothing is shown beyond closing the
                        // loading page.
                        if (isShow) {
                            pager.mDetailBean = gson.fromJson(cont.toString(), WeatherDetailBean.class);
                            pager.setData();
                            if (pager.listener != null) {
                                pager.listener.saveData(pager.mDetailBean.content);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                pager.showLoadFailed();
            }
        } else {
            pager.showLoadFailed();
        }
    }

    final WeatherDetailPager pager;
}
