/*
 * Click listener that finishes the ThemeShopV6ThemeListActivity it was built with, closing that
 * screen.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭按钮的点击事件
 * 
 */
class CloseClickListener implements OnClickListener {

    final ThemeShopV6ThemeListActivity activity;

    CloseClickListener(ThemeShopV6ThemeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
