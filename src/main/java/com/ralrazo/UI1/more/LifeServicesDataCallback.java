/*
 * Request callback for the life services screen that passes the returned JSON to showData whatever
 * the success flag is.
 */
package com.ralrazo.UI1.more;

import com.nd.calendar.request.ResultCallback;

import org.json.JSONObject;

class LifeServicesDataCallback implements ResultCallback
{
    final UIMoreLifeServicesAty activity;

    LifeServicesDataCallback(UIMoreLifeServicesAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, JSONObject json)
    {
        activity.showData(json);
    }
}
