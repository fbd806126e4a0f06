package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the pages of a tabbed screen and shows one of them at a time; its tab row follows it.
 */
public class MyPhoneViewPager extends FrameLayout {

    private MyPhoneViewPagerTab tab;
    private int currentScreen = 0;

    public MyPhoneViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setVisibility(indexOfChild(child) == currentScreen ? View.VISIBLE : View.GONE);
    }

    public void setTab(MyPhoneViewPagerTab tab) {
        this.tab = tab;
    }

    /** Shows page index and marks its tab. */
    public void setCurrentScreen(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        currentScreen = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        if (tab != null) {
            tab.setCurrentTab(index);
        }
    }
}
