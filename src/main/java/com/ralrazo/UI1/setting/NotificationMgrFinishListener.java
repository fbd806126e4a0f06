/*
 * Closes the notification management screen on click by finishing the host activity; nothing is
 * saved here.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class NotificationMgrFinishListener implements View.OnClickListener {
    final UISettingNotificationMgrAty host;

    NotificationMgrFinishListener(UISettingNotificationMgrAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.finish();
    }
}
