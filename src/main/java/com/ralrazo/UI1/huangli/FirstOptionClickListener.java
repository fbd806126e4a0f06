package com.ralrazo.UI1.huangli;

import android.view.View;

/** The day page's "previous day" arrow: the day pager moves one page back. */
class FirstOptionClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    FirstOptionClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.viewPager.pager.gotoPage(-1);
    }
}
