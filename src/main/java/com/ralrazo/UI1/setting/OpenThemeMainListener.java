/*
 * Opens ThemeMainActivity from skin management. The intent is built from the clicked view's
 * context but started through the host activity.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.ui.ThemeMainActivity;

class OpenThemeMainListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    OpenThemeMainListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), ThemeMainActivity.class);
        this.host.startActivity(intent);
    }
}
