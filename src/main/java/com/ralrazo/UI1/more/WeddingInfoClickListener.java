/*
 * Click handler on the life tools screen that logs analytics event 250006 and then opens
 * UIWeddingDayMoreInfoAty. The event is recorded before the launch is attempted.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.tools.UIWeddingDayMoreInfoAty;
import com.ralrazo.analytics.CalendarAnalytics;

class WeddingInfoClickListener implements View.OnClickListener
{
    final UILifeToolsAty activity;

    WeddingInfoClickListener(UILifeToolsAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CalendarAnalytics.trackEvent(activity, 250006);
        Intent it = new Intent(activity, UIWeddingDayMoreInfoAty.class);
        activity.startActivity(it);
    }
}
