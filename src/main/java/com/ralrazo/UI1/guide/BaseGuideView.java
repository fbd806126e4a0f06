/*
 * Base for guide screens that holds a context and the view subclasses inflate. release strips
 * children and background from a ViewGroup view, then nulls both fields, so getView returns null
 * afterwards.
 */
package com.ralrazo.UI1.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseGuideView {
    protected Context context;
    protected View view;

    public BaseGuideView(Context context) {
        this.context = context;
    }

    public void release() {
        if(this.view instanceof ViewGroup) {
            ((ViewGroup)this.view).removeAllViewsInLayout();
            this.view.setDrawingCacheEnabled(true);
            this.view.destroyDrawingCache();
            this.view.setBackgroundDrawable(null);
            this.view.setDrawingCacheEnabled(false);
        }

        this.view = null;
        this.context = null;
    }

    public View getView() {
        return this.view;
    }
}
