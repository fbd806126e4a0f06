package com.ralrazo.UI1.huangli;

import com.ralrazo.Ctrl.ScrollCallback;

/**
 * A panel that follows the almanac screen's scrolling: once initialized, ScrollSyncListener hands
 * the scroll events to its date view.
 */
public class HuangliPanelHolder {
    public boolean initialized = false;
    public ScrollCallback date;
}
