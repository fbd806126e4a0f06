/*
 * Main-thread Handler for ThemeCategoryView that acts only on message 1, whose obj is a
 * PageResult; any other message goes straight to super.handleMessage. For message 1 it hides the
 * loading and error layouts and shows the content. It then either reveals the error layout on
 * failure or replaces the adapter's categories with the result items.
 */
package com.nd.hilauncherdev.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.theme.net.PageResult;

import java.util.ArrayList;

class CategoryHandler extends Handler {

    final ThemeCategoryView view;

    CategoryHandler(ThemeCategoryView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            view.loadingLayout.setVisibility(View.GONE);
            view.errorLayout.setVisibility(View.GONE);
            view.contentLayout.setVisibility(View.VISIBLE);
            PageResult pageResult = (PageResult) msg.obj;
            // A null result returns at once, leaving the content shown and skipping
            // super.handleMessage.
            if (pageResult != null) {
                if (!pageResult.getResult().isSuccess()) {
                    view.errorLayout.setVisibility(View.VISIBLE);
                    // The break skips the adapter update, so a failed load keeps whatever
                    // categories were shown before.
                    break;
                }
                
                ArrayList categories = pageResult.items;
                if (view.categoryAdapter != null) {
                    // Clearing first makes a reload replace the categories instead of appending to
                    // them.
                    view.categoryAdapter.clear();
                    view.categoryAdapter.addItems(categories);
                    view.categoryAdapter.notifyDataSetChanged();
                }
            } else {
                return;
            }
            break;
        }
        super.handleMessage(msg);
    }
}
