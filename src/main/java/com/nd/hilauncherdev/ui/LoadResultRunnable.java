/*
 * Reports a load error in one of two ways chosen by hasMore. ReloadFirstPageTask sets hasMore
 * true, while ReloadTask and LoadMoreTask set it false. When true, it marks the list loaded and
 * swaps the loading view for the error layout; when false, it only changes the footer text.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;

import com.nd.hilauncherdev.hitheme.R;

/**
 * 处理加载结果
 * 
 */
class LoadResultRunnable implements Runnable {

    final ThemeCategoryListView owner;

    LoadResultRunnable(ThemeCategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.hasMore) {
            owner.loaded = true;
            owner.loadingView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
        } else {
            owner.footerText.setText(R.string.common_loaderror_hit);
        }
    }
}
