/*
 * Voice alarm click handler on the life tools screen. After logging event 250008, it opens either
 * the voice manager list or the alarm list.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.Alarm.ConfigFile;
import com.ralrazo.UI1.Alarm.UIAlarmListAty;
import com.ralrazo.UI1.Alarm.UIVoiceMgrListAty;
import com.ralrazo.UI1.Alarm.VoiceDownloadManager;
import com.ralrazo.analytics.CalendarAnalytics;

class VoiceAlarmClickListener implements View.OnClickListener
{
    final UILifeToolsAty activity;

    VoiceAlarmClickListener(UILifeToolsAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CalendarAnalytics.trackEvent(activity, 250008);
        int alarmCounts = ConfigFile.getConfigInt();
        // Missing voice data, or an alarm count of zero or less, leads to the voice manager list.
        // For example, data present with a count of 0 still goes there.
        if (!VoiceDownloadManager.hasCityData("voice") || alarmCounts <= 0)
        {
            Intent it = new Intent(activity, UIVoiceMgrListAty.class);
            // Both branches add FLAG_ACTIVITY_NEW_TASK to the Intent they start.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(it);
        }
        else
        {
            Intent it = new Intent(activity, UIAlarmListAty.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(it);
        }

    }
}
