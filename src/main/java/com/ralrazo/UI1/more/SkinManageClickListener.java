/*
 * Click handler on the life tools screen that logs analytics event 250009 and then opens
 * UISettingSkinManageAty. The event is recorded before the launch is attempted.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.setting.UISettingSkinManageAty;
import com.ralrazo.analytics.CalendarAnalytics;

class SkinManageClickListener implements View.OnClickListener
{
    final UILifeToolsAty activity;

    SkinManageClickListener(UILifeToolsAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CalendarAnalytics.trackEvent(activity, 250009);
        Intent it = new Intent(activity, UISettingSkinManageAty.class);
        activity.startActivity(it);
    }
}
