/*
 * Click handler that opens the explanation screen for an almanac term. The term's index is read
 * from the clicked view's first tag.
 */
package com.ralrazo.UI1.tools;

import android.content.Context;
import android.view.View;

import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.huangli.UIHLiExplainAty;
import com.nd.calendar.core.CalendarTables;

class YujiSearchDetailListener implements View.OnClickListener {
    final UIYujiSeachResAty activity;

    YujiSearchDetailListener(UIYujiSeachResAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HuangLiInfo info = new HuangLiInfo();
        Object tag = view.getTag(R.id.tag_first);
        // A view with no first tag is ignored.
        if (tag != null) {
            // The tag's string form must parse as an int, and that int must be a valid index into
            // almanacTerms.
            int index = Integer.valueOf(tag.toString());
            info.setTitle(CalendarTables.almanacTerms[index]);
            // The raw tag object, not the parsed index, is stored as the extra object.
            info.setExtObject(tag);
            // Explain type 1 is used, with no date string.
            UIHLiExplainAty.launch((Context) this.activity, 1, info, (String) null);
        }
    }
}
