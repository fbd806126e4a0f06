package com.ralrazo.UI1.huangli;

import android.view.View;

/** The day page's "next day" arrow: the day pager moves one page on. */
class SecondOptionClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    SecondOptionClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.viewPager.pager.gotoPage(1);
    }
}
