/*
 * Click listener that finishes the ThemeMainActivity passed to its constructor, closing that
 * screen.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.view.View.OnClickListener;

class CloseThemeClickListener implements OnClickListener {

    final ThemeMainActivity activity;

    CloseThemeClickListener(ThemeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
