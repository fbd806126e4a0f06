/*
 * Request callback for the More screen. On success it parses the JSON into a MoreConfig, applies
 * it, then caches the raw JSON under maxVersion. A failure changes nothing.
 */
package com.ralrazo.UI1.more;

import com.nd.calendar.request.ResultCallback;

import org.json.JSONObject;

class MoreDataCallback implements ResultCallback
{
    final UIMoreAty activity;

    MoreDataCallback(UIMoreAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, JSONObject json)
    {
        if (success)
        {
            MoreConfig mc = activity.parseMineData(json);
            activity.applyData(mc);
            activity.saveCache(mc.maxVersion, json);
        }
    }
}
