/*
 * Click handler for a row in the good-and-bad-day search results. It reads the result's index and
 * the entry type from the view's tags, builds a HuangLiInfo with the matching title, almanac type
 * and content, and opens the explanation screen with the result's date string.
 */
package com.ralrazo.UI1.tools;

import android.view.View;

import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.CommData.YiJiSearchInfo;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.huangli.UIHLiExplainAty;
import com.nd.calendar.core.CalendarTables;

import java.util.regex.Pattern;

class YujiSearchItemClickListener implements View.OnClickListener {
    final UIYujiSeachResAty activity;

    YujiSearchItemClickListener(UIYujiSeachResAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object indexTag = view.getTag(R.id.tag_second);
        Object typeTag = view.getTag(R.id.tag_first);
        // Both tags must be present; otherwise the click is ignored.
        if ((indexTag != null) && (typeTag != null)) {
            int index = Integer.valueOf(indexTag.toString());
            // Indexes outside the results list are ignored instead of throwing.
            if ((index >= 0) && (index < this.activity.results.size())) {
                YiJiSearchInfo searchInfo = this.activity.results.get(index);
                HuangLiInfo huangLiInfo = new HuangLiInfo();
                int type = Integer.valueOf(typeTag.toString());
                String content;
                int explainType;
                // Type 0 uses the yi text, type 1 the ji text, and type 2 the chong text with
                // explain type 4. Any other type gives null content with explain type 0 and no
                // title or almanac type set.
                switch (type) {
                    case 0:
                        huangLiInfo.setTitle(CalendarTables.almanacTerms[0]);
                        huangLiInfo.setHuangliType(1);
                        content = searchInfo.yi;
                        explainType = 0;
                        break;
                    case 1:
                        huangLiInfo.setTitle(CalendarTables.almanacTerms[1]);
                        huangLiInfo.setHuangliType(2);
                        content = searchInfo.ji;
                        explainType = 0;
                        break;
                    case 2:
                        huangLiInfo.setTitle(CalendarTables.almanacTerms[2]);
                        huangLiInfo.setHuangliType(3);
                        content = searchInfo.chong;
                        // The clash prefix is set through a static call before launch, so the
                        // explanation screen can read it when it opens.
                        UIHLiExplainAty.setDescribePrefix(searchInfo.clash);
                        explainType = 4;
                        break;
                    default:
                        content = null;
                        explainType = 0;
                        break;
                }

                // markup tags are stripped from every entry except the clash one
                huangLiInfo.setContent(type != 2 && content != null ? Pattern.compile("<[^>]+>", 2).matcher(content).replaceAll("")
                        : content);
                // For types other than 2, everything from an opening angle bracket to the next
                // closing one is removed. Flag 2 is Pattern.CASE_INSENSITIVE, which has no effect
                // on this pattern.
                UIHLiExplainAty.launch(this.activity, explainType, huangLiInfo, searchInfo.glDateForExp);
            }
        }
    }
}
