/*
 * Click listener that calls retryLoadMore on the owning ThemeCategoryListView.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.view.View.OnClickListener;

class LoadMoreRetryClickListener implements OnClickListener {

    final ThemeCategoryListView owner;

    LoadMoreRetryClickListener(ThemeCategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retryLoadMore();
    }
}
