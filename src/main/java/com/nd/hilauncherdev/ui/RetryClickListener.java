/*
 * Wires the refresh button to retryLoad, which shows the loading view and creates the download
 * client.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LocalThemeListView owner;

    RetryClickListener(LocalThemeListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retryLoad();
    }
}
