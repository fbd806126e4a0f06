/*
 * Applies a loaded page on the thread that owns ThemeCategoryListView's handler: message 1 carries
 * a two-element array of item list and page info.
 */
package com.nd.hilauncherdev.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.theme.model.ThemeItem;
import com.nd.hilauncherdev.shop.theme.net.PageInfo;

import java.util.List;

class ThemeListHandler extends Handler {
    final ThemeCategoryListView owner;

    ThemeListHandler(ThemeCategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The loading view and error layout are hidden and the footer shown before the
                // items are added.
                owner.loadingView.setVisibility(View.GONE);
                owner.footerView.setVisibility(View.VISIBLE);

                owner.errorLayout.setVisibility(View.GONE);

                Object[] params = (Object[]) msg.obj;
                if (params != null) {
                    List<ThemeItem> list = (List<ThemeItem>) params[0];
                    PageInfo pageInfo = (PageInfo) params[1];
                    // showThemes runs first so the adapter already holds the page when
                    // pageListener is told; other message codes are ignored.
                    owner.showThemes(list, pageInfo);
                    if (owner.pageListener != null) {
                        owner.pageListener.onDataLoaded(pageInfo);
                    }
                }
                break;

            default:
                break;
        }
    }
}
