/*
 * Flips the host's jieqiOn flag, saves it under "jieqi_notify", swaps the switch image and logs
 * event 260201 or 260202 with the label "节气提醒". Then it asks TimeService to update the jieqi
 * notification.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

import com.ralrazo.UI1.R;
import com.ralrazo.Widget.TimeService;
import com.ralrazo.analytics.CalendarAnalytics;

class JieqiNotifyClickListener implements View.OnClickListener {
    final UISettingNotificationMgrAty host;

    JieqiNotifyClickListener(UISettingNotificationMgrAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.jieqiOn = !this.host.jieqiOn;
        this.host.settingsManager.putBoolean("jieqi_notify", this.host.jieqiOn);
        this.host.settingsManager.commit();
        if(this.host.jieqiOn) {
            this.host.jieqiSwitch.setImageResource(R.drawable.setting_switch_on);
            CalendarAnalytics.trackEventWithLabel(this.host.getApplicationContext(), 260201, "节气提醒");
        } else {
            this.host.jieqiSwitch.setImageResource(R.drawable.setting_switch_off);
            CalendarAnalytics.trackEventWithLabel(this.host.getApplicationContext(), 260202, "节气提醒");
        }

        // Called after the commit and on both branches, so the notification is refreshed for
        // either change with the new value already saved.
        TimeService.updateJieqiNotification(this.host.getApplicationContext());
    }
}
