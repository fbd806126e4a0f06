/*
 * Closes the skin management screen when clicked, by finishing the host activity without any other
 * step.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

class SkinManageFinishListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    SkinManageFinishListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.finish();
    }
}
