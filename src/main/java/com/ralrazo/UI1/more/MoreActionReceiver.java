package com.ralrazo.UI1.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver bound to a UIMoreAty. It reads the action of each received intent.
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
        action.equals("com.ralrazo.action.MORE");
    }
}
