/*
 * Draws one 6 dp square View per page, blue for the current page and grey for the rest. It
 * remembers the current page, so setting a new count keeps the mark.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots; the current page's dot is the marked one.
 */
public class PageControlView extends LinearLayout {

    private int currentPage = 0;

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count) {
        removeAllViews();
        // Side margins are half a dot each, with integer division: at density 1.5 a dot is 9 px
        // and each margin 4 px.
        int size = DensityUtil.dipToPx(getContext(), 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        // Reapplies the remembered page to the new dots; if it is now past the count, no dot is
        // marked.
        setCurrentPage(currentPage);
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == page);
            getChildAt(i).setBackgroundColor(i == page ? 0xff1e88e5 : 0xffbdbdbd);
        }
    }
}
