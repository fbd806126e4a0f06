package com.ralrazo.UI1.huangli;

import android.view.View;

/** The fortune card's title shown without a profile: opens the profile form, then the fortune. */
class PersonalInfoGuardClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    PersonalInfoGuardClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.openFortune();
    }
}
