package com.ralrazo.UI1.huangli;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.CommData.HuangLiInfo;
import com.nd.calendar.core.CalendarTables;

/**
 * A term row of the day page (jishen, taishen, xiongshen, pengzu, 28 mansions, jianchu): opens
 * the explanations of the row's text; tabIdGroups gives, per row, its label and value views and
 * the term's index in CalendarTables.almanacTerms, which conflictIndexMap turns into its explanation type.
 */
class HuangLiExplainClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    HuangLiExplainClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        for (int[] group : view.tabIdGroups) {
            if (group[0] == v.getId() || group[1] == v.getId()) {
                TextView value = (TextView) view.rootView.findViewById(group[1]);
                HuangLiInfo info = new HuangLiInfo();
                info.setTitle(CalendarTables.almanacTerms[group[2]]);
                info.setContent(value.getText().toString().replace('\n', ' '));
                info.setHuangliType(group[2]);
                UIHLiExplainAty.launchWithDate(view.activity, CalendarTables.conflictIndexMap[group[2]], info, view.date);
                return;
            }
        }
    }
}
