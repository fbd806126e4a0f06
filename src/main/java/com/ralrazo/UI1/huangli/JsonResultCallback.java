package com.ralrazo.UI1.huangli;

import com.nd.calendar.request.ResultCallback;

import org.json.JSONObject;

/**
 * Hands the server block of a day page (act=301) to the page; a failed request changes nothing.
 */
class JsonResultCallback implements ResultCallback {
    final HuangLiInfoView view;

    JsonResultCallback(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onResult(boolean success, JSONObject result) {
        if (success) {
            view.fillJson(result);
        }
    }
}
