/*
 * Tool list adapter for the life services screen. Its click hook logs an analytics event under the
 * activity's analyzeId, with a label built from analyzeLabel and the item's titles.
 * ItemClickListener calls the hook just before the item's Intent starts, so extras added here go
 * with it.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.text.TextUtils;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.request.RequestUrl;

class LifeServicesToolsAdapter extends ToolListAdapter
{
    final UIMoreLifeServicesAty activity;

    LifeServicesToolsAdapter(UIMoreLifeServicesAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(int groupPosition, int childPosition, MoreItem item, Intent intent)
    {
        // When the router returns -1 for the item's act URL, nothing is logged.
        int iType = ActionUrlRouter.getActionCode(new RequestUrl(item.act));
        if (iType != -1)
        {
            switch (iType)
            {
                // For code 521 the right title is appended when set; for example label "L", title
                // "T" and right title "R" give "L_T_R". The next screen receives this label and
                // analyzeId + 1.
                case 521:
                    String strAnalyzeLabel = activity.analyzeLabel + "_" + item.title;
                    if (!TextUtils.isEmpty(item.rightTitle))
                    {
                        strAnalyzeLabel = strAnalyzeLabel + "_" + item.rightTitle;
                    }
                    intent.putExtra("BaseAnalyzeLabel", strAnalyzeLabel);
                    intent.putExtra("BaseAnalyzeID", activity.analyzeId + 1);
                    CalendarAnalytics.trackEventWithLabel(activity.getApplicationContext(), activity.analyzeId, strAnalyzeLabel);
                    break;
                default:
                    // The variable declared in case 521 is in scope here because the cases share
                    // one block. It is assigned fresh here, without the right title.
                    strAnalyzeLabel = activity.analyzeLabel + "_" + item.title;
                    CalendarAnalytics.trackEventWithLabel(activity.getApplicationContext(), activity.analyzeId, strAnalyzeLabel);
                    break;
            }
        }
    }
}
