package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.CommData.HuangLiInfo;

/**
 * A yi/ji chip of the day page (its tag is the chip's HuangLiInfo): "..." opens all the day's
 * items of that kind, a word opens its explanation and dates; fill chips do nothing.
 */
class HuangLiItemClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    HuangLiItemClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof HuangLiInfo)) {
            return;
        }
        HuangLiInfo chip = (HuangLiInfo) tag;
        if ("...".equals(chip.getTitle())) {
            view.openHuangLiAll(chip.getHuangliType());
        } else if (!chip.getIsVirtual()) {
            UIHLiYiJiAty.launch(view.activity, 0, chip, view.date);
        }
    }
}
