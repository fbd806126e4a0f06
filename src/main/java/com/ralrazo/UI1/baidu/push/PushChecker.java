/*
 * Polls a server for new push messages at most once per 15 minutes and passes each returned
 * message on for display. checkAndRequest is the entry point: it stores the current time under
 * "push_time" and then calls requestPushList. requestPushList sends the last-seen message id for
 * every slot in PushNotifier.timeIds, together with the city code. PushListCallback parses the
 * reply and calls handlePushMessage once per message.
 */
package com.ralrazo.UI1.baidu.push;

import android.content.Context;

import com.ralrazo.UI1.CalendarHelper;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.RequestTask;

import java.util.HashMap;

public class PushChecker {
    private Context context;
    ConfigHelper settings;

    public PushChecker(Context context) {
        this.context = context;
        settings = ConfigHelper.getInstance(context);
    }

    private void requestPushList() {
        StringBuilder ids = new StringBuilder();
        // Adds one entry per slot, each followed by a comma, with "0" for a slot that has nothing
        // stored yet; for example "12,0,57,0,". PushNotifier.recordPushState writes these keys.
        for (int i = 0; i < PushNotifier.timeIds.length; i++) {
            String timekey = PushNotifier.timeIds[i];
            timekey = settings.getStringOrDefault("push_time_id:" + timekey, "0");
            ids.append(timekey).append(",");

        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", ids.toString());
        params.put("city", CalendarHelper.getCityCodeOrDefault(context));
        try {
            RequestTask.createWithParams(this.context, "https://api.weather.example/api/?act=108", params).execute(new PushListCallback(this));
        }catch(Exception e) {
        	e.printStackTrace();
        }catch(Error e) {
        	e.printStackTrace();
        }
    }

    public void checkAndRequest() {
        long lastCheck = settings.getLong("push_time", 0L);
        long current = System.currentTimeMillis();
        // 每15分钟最多请求一次
        if (lastCheck > 0 && (current - lastCheck ) / (1000*60*15) < 1) {
        	return;
        }
        // The time is saved before the request is sent, so a failed request also blocks retries
        // for 15 minutes.
        settings.putLong("push_time", current);
        settings.commit();
    	requestPushList();
    }
protected void handlePushMessage(PushMessage pushMessage) {
    if (pushMessage != null) {
    	PushNotifier pushNotifier = new PushNotifier(context);
        pushNotifier.handlePush(pushMessage);
    }
}    
}
