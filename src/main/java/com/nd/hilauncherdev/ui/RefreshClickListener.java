/*
 * Click listener wired to the refresh button in ThemeCategoryView.init. It calls loadCategories on
 * that view again.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.view.View.OnClickListener;

// 重新加载分类列表
class RefreshClickListener implements OnClickListener {

    final ThemeCategoryView view;

    RefreshClickListener(ThemeCategoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.loadCategories();
    }
}
