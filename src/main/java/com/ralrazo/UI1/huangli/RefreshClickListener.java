package com.ralrazo.UI1.huangli;

import android.view.View;

/** The fortune card's content (stars and text): opens the fortune. */
class RefreshClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    RefreshClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.openFortune();
    }
}
