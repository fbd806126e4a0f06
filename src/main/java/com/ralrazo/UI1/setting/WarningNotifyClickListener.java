/*
 * Flips the host's warningOn flag, saves it under "warning_notify" and shows the matching switch
 * image. Unlike the family, jieqi and weather switches, it logs no event and refreshes no
 * notification.
 */
package com.ralrazo.UI1.setting;

import android.view.View;
import com.ralrazo.UI1.R;

class WarningNotifyClickListener implements View.OnClickListener {
    final UISettingNotificationMgrAty host;

    WarningNotifyClickListener(UISettingNotificationMgrAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.warningOn = !this.host.warningOn;
        this.host.settingsManager.putBoolean("warning_notify", this.host.warningOn);
        this.host.settingsManager.commit();
        if(this.host.warningOn) {
            this.host.warningSwitch.setImageResource(R.drawable.setting_switch_on);
        } else {
            this.host.warningSwitch.setImageResource(R.drawable.setting_switch_off);
        }

    }
}
