/*
 * Hands a click on the clash row to the day page that owns it, which opens the explanation.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;

/** The clash (冲煞) row: opens its explanation. */
class SecondaryActionClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    SecondaryActionClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on unchanged.
        view.openChongExplain(v);
    }
}
