/*
 * Click handler on the life tools screen that logs analytics event 250011 and then opens
 * UIWealthyDirectionAty. The event is recorded before the launch is attempted.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.tools.UIWealthyDirectionAty;
import com.ralrazo.analytics.CalendarAnalytics;

class WealthyDirectionClickListener implements View.OnClickListener
{
    final UILifeToolsAty activity;

    WealthyDirectionClickListener(UILifeToolsAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CalendarAnalytics.trackEvent(activity, 250011);
        Intent it = new Intent(activity, UIWealthyDirectionAty.class);
        activity.startActivity(it);
    }
}
