/*
 * Stand-in for Baidu Push's PushMessageReceiver, not served by any registry, with the
 * callbacks the app overrides (onBind, onUnbind, onListTags, onSetTags, onDelTags, onMessage,
 * onNotificationArrived, onNotificationClicked). onReceive hands a pass-through
 * message broadcast (action MESSAGE, extras message and custom_content) to the message callback, and
 * a tap on one of the service's own notifications (action notification.CLICK, extras
 * notification_title, notification_content, extra_extra_custom_content) to the click callback.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            onNotificationClicked(context, intent.getStringExtra("notification_title"), intent.getStringExtra("notification_content"),
                    intent.getStringExtra("extra_extra_custom_content"));
        }
    }

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
}
