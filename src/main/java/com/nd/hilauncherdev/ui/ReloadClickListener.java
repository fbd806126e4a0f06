/*
 * Click listener that reloads a ThemeCategoryListView by passing its current category back to
 * setCategory.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ReloadClickListener implements OnClickListener {

    final ThemeCategoryListView owner;

    ReloadClickListener(ThemeCategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setCategory(owner.category);
    }
}
