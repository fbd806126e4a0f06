/*
 * Click handler on the life tools screen that logs analytics event 250010 and then opens
 * UICalendarHuLiMoreInfoAty. The event is recorded before the launch is attempted.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.tools.UICalendarHuLiMoreInfoAty;
import com.ralrazo.analytics.CalendarAnalytics;

class HuliInfoClickListener implements View.OnClickListener
{
    final UILifeToolsAty activity;

    HuliInfoClickListener(UILifeToolsAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CalendarAnalytics.trackEvent(activity, 250010);

        Intent it = new Intent(activity, UICalendarHuLiMoreInfoAty.class);
        activity.startActivity(it);
    }
}
