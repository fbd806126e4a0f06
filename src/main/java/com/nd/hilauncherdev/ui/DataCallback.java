/*
 * Callback with a single method that hands over a loaded PageInfo.
 */
package com.nd.hilauncherdev.ui;

import com.nd.hilauncherdev.shop.theme.net.PageInfo;

public interface DataCallback {
    public void onDataLoaded(PageInfo result);
}
