package com.ralrazo.UI1.huangli;

import android.view.View;

/** The gods' directions block: opens the shichen ji/xiong tool for the page's date. */
class WealthyDirectionClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    WealthyDirectionClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.openShichenJixiong();
    }
}
