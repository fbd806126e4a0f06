/*
 * Turns one pass-through push payload into a PushMessage and hands it to a new PushNotifier. The
 * payload must be a single JSON object; invalid JSON only prints a stack trace and nothing is
 * notified. Errors from PushMessage.parse that are not JSONExceptions, such as a non-numeric time,
 * propagate to the caller.
 */
package com.ralrazo.UI1.baidu.push;

import android.content.Context;

import com.nd.calendar.core.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息解析器
 *
 */
public class PushMessageHandler {

    private Context context;
    private ConfigHelper prefs;

    public PushMessageHandler(Context context) {
        this.context = context;
        this.prefs = ConfigHelper.getInstance(context);
    }

    /**
     * 解析推送消息并通知
     */
    public void handlePushMessage(String pushMessage) {
        // The list holds at most one message. Notifying happens after the try block, so a
        // JSONException leaves the list empty and nothing is shown.
        List<PushMessage> messages = new ArrayList<PushMessage>();
        try {
            JSONObject data = null;
            data = new JSONObject(pushMessage);
            if (data != null) {
                PushMessage msg;
                msg = new PushMessage();
                msg.parse(data);
                messages.add(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (PushMessage msg : messages) {
            PushNotifier notifier = new PushNotifier(context);
            notifier.handlePush(msg);
        }
    }
}
