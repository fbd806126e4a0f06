package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page of the theme shop (a list, the category grid): it inflates its layout into itself and
 * drops its views when destroyed.
 */
public abstract class CommonAppView extends FrameLayout {

    /** True until the page has started its first load. */
    protected boolean needLoad = true;

    /** Set once a first load has ended in an error screen. */
    public boolean loaded = false;

    public CommonAppView(Context context) {
        super(context);
    }

    public abstract void setContentLayout(int resource);

    public void destroy() {
        removeAllViews();
    }
}
