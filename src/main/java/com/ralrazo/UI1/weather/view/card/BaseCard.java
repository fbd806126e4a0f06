/*
 * Base for cards: holds the root view and offers empty height and scroll hooks that subclasses
 * override.
 */
package com.ralrazo.UI1.weather.view.card;

import android.view.View;

public class BaseCard {
    protected View rootView;

    public void setHeight(int height) {
    }

    public void onScroll(int scrollY) {

    }

    public View getRootView() {
        return rootView;
    }
}
