package com.ralrazo.Ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * The main screen's tab host (ui_main's @android:id/tabhost). The tabs are picked by the main screen's
 * own bar of text views; this host keeps the tab contents and the current tab.
 */
public class CustomTabHost extends TabHost {

    public CustomTabHost(Context context) {
        super(context);
    }

    public CustomTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
