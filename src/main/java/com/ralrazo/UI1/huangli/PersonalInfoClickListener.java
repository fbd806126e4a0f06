package com.ralrazo.UI1.huangli;

import android.view.View;

/** The fortune card: opens the fortune (or the profile form first). */
class PersonalInfoClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    PersonalInfoClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.openFortune();
    }
}
