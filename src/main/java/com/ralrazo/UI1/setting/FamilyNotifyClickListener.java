/*
 * Flips the host's familyOn flag and saves it under "family_notify". It then swaps the switch
 * image and logs event 260201 when turning on or 260202 when turning off, both with the label
 * "亲人提醒".
 */
package com.ralrazo.UI1.setting;

import android.view.View;

import com.ralrazo.UI1.R;
import com.ralrazo.analytics.CalendarAnalytics;

class FamilyNotifyClickListener implements View.OnClickListener {
    final UISettingNotificationMgrAty host;

    FamilyNotifyClickListener(UISettingNotificationMgrAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.familyOn = !this.host.familyOn;
        this.host.settingsManager.putBoolean("family_notify", this.host.familyOn);
        // The flag is flipped before it is saved, so the committed value is always the new state
        // shown by the icon below.
        this.host.settingsManager.commit();
        if(this.host.familyOn) {
            this.host.familySwitch.setImageResource(R.drawable.setting_switch_on);
            CalendarAnalytics.trackEventWithLabel(this.host.getApplicationContext(), 260201, "亲人提醒");
        } else {
            this.host.familySwitch.setImageResource(R.drawable.setting_switch_off);
            CalendarAnalytics.trackEventWithLabel(this.host.getApplicationContext(), 260202, "亲人提醒");
        }

    }
}
