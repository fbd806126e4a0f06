/*
 * Opens the detail screen for one theme, sending its ID as "themeid" and the owner's pendingPage
 * as "placeId".
 */
package com.nd.hilauncherdev.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ThemeDetailClickListener implements OnClickListener {

    final RankingGridAdapter adapter;
    private final String themeId;

    ThemeDetailClickListener(RankingGridAdapter adapter, String themeId) {
        this.adapter = adapter;
        this.themeId = themeId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClass(adapter.owner.context,
                ThemeShopV6DetailActivity.class);
        intent.putExtra("themeid", themeId);
        intent.putExtra("placeId", adapter.owner.pendingPage);
        // NEW_TASK allows starting from a context that is not an Activity. CLEAR_TOP brings back
        // an existing detail activity in the task by closing those above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.owner.context.startActivity(intent);
    }

}
