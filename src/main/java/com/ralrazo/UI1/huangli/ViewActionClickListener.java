package com.ralrazo.UI1.huangli;

import android.view.View;

import com.ralrazo.CommData.YjcInfo;

/**
 * The 12-shichen strip: opens the explanations of the day's shichen, the current one selected.
 */
class ViewActionClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    ViewActionClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.jiXiongNames == null) {
            return; // the day's almanac has not arrived yet
        }
        YjcInfo yjc = new YjcInfo();
        yjc.setArrayJiXiong(view.jiXiongNames);
        UIHLiExplainAty.launchJiXiong(view.activity, view.date, yjc, view.getShichenIndex());
    }
}
