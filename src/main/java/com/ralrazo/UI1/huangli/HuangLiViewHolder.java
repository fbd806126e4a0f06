package com.ralrazo.UI1.huangli;

import android.view.View;
import android.widget.TextView;

/**
 * One slot of the day page's 12-shichen strip: the hour's name, its verdict (吉/凶) and the slot's
 * view, whose background marks the current shichen.
 */
class HuangLiViewHolder {
    final HuangLiInfoView owner;
    TextView nameView;
    TextView valueView;
    View rootView;

    HuangLiViewHolder(HuangLiInfoView owner, TextView name, TextView value, View root) {
        this.owner = owner;
        this.nameView = name;
        this.valueView = value;
        this.rootView = root;
    }
}
