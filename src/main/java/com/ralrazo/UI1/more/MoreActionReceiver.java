package com.ralrazo.UI1.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver bound to a UIMoreAty. On com.ralrazo.action.MORE (the More tab tapped again) it
 * refreshes the login header.
 */
class MoreActionReceiver extends BroadcastReceiver
{
    final UIMoreAty activity;

    MoreActionReceiver(UIMoreAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("com.ralrazo.action.MORE".equals(action)) {
            activity.refreshLoginState();
        }
    }
}
