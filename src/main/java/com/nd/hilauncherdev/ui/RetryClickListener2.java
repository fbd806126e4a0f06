package com.nd.hilauncherdev.ui;

import android.view.View;
import android.view.View.OnClickListener;

class RetryClickListener2 implements OnClickListener {

    final ThemeCategoryListView owner;

    RetryClickListener2(ThemeCategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retryLoadMore();
    }
}
