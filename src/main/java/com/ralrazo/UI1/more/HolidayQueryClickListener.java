/*
 * Click handler on the life tools screen that logs analytics event 250012 and then opens
 * UIHolidayQueryAty. The event is recorded before the launch is attempted.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.tools.UIHolidayQueryAty;
import com.ralrazo.analytics.CalendarAnalytics;

class HolidayQueryClickListener implements View.OnClickListener
{
    final UILifeToolsAty activity;

    HolidayQueryClickListener(UILifeToolsAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CalendarAnalytics.trackEvent(activity, 250012);
        Intent it = new Intent(activity, UIHolidayQueryAty.class);
        activity.startActivity(it);
    }
}
