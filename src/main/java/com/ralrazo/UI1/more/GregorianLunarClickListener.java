/*
 * Click handler on the life tools screen that logs analytics event 250007 and then opens
 * UIGregorianLunarSwitchAty. The event is recorded before the launch is attempted.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.tools.UIGregorianLunarSwitchAty;
import com.ralrazo.analytics.CalendarAnalytics;

class GregorianLunarClickListener implements View.OnClickListener
{
    final UILifeToolsAty activity;

    GregorianLunarClickListener(UILifeToolsAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CalendarAnalytics.trackEvent(activity, 250007);
        Intent it = new Intent(activity, UIGregorianLunarSwitchAty.class);
        activity.startActivity(it);
    }
}
