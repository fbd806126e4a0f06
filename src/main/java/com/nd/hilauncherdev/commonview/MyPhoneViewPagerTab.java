/*
 * Builds one equal-width TextView per title and keeps one marked and blue. A tap goes through the
 * linked MyPhoneViewPager's setCurrentScreen, which marks the tab again only if that pager has
 * this row as its tab. With no pager linked, the tap marks the tab here.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of tab titles above a MyPhoneViewPager: a tap shows that tab's page.
 */
public class MyPhoneViewPagerTab extends LinearLayout {

    private MyPhoneViewPager viewPager;

    public MyPhoneViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 20, 0, 20);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentScreen(index);
                    } else {
                        setCurrentTab(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, so three titles get a third each.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Marks the first tab after a rebuild without telling the pager, so its page stays as it
        // was.
        setCurrentTab(0);
    }

    public void setViewPager(MyPhoneViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /** Marks tab index as the selected one. */
    public void setCurrentTab(int index) {
        // Every child is cast to TextView, so the row should hold only the views setTitles adds.
        // An index out of range unmarks all of them.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            ((TextView) getChildAt(i)).setTextColor(i == index ? 0xff1e88e5 : 0xff555555);
        }
    }
}
