/*
 * Tool list adapter for the More screen. On each click, reported by ItemClickListener just before
 * the item's Intent starts, it first logs analytics by the action code of the item's act URL. It
 * then consumes one of the item's remaining rightTimes, redraws that row and saves the counts.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.text.TextUtils;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.request.RequestUrl;

class MoreToolListAdapter extends ToolListAdapter
{
    final UIMoreAty activity;

    MoreToolListAdapter(UIMoreAty activity)
    {
        this.activity = activity;
    }

    private void logItemAnalytics(int groupPosition, MoreItem item, Intent intent)
    {
        // When the router returns -1, no analytics event is sent.
        int iType = ActionUrlRouter.getActionCode(new RequestUrl(item.act));
        if (iType != -1)
        {
            switch (iType)
            {
                case 510:
                    CalendarAnalytics.trackEvent(activity.getApplicationContext(), 230016);
                    break;
                case 511:
                    CalendarAnalytics.trackEvent(activity.getApplicationContext(), 230017);
                    break;
                // The label is the group title, the item title and, if set, the right title,
                // joined by underscores, for example "G_T_R". Only this case also puts the label
                // on the Intent.
                case 521:
                    String strAnalyzeLabel = activity.listener.getGroupTitle(groupPosition) + "_" + item.title;
                    if (!TextUtils.isEmpty(item.rightTitle))
                    {
                        strAnalyzeLabel = strAnalyzeLabel + "_" + item.rightTitle;
                    }
                    intent.putExtra("BaseAnalyzeLabel", strAnalyzeLabel);
                    CalendarAnalytics.trackEventWithLabel(activity.getApplicationContext(), 230108, strAnalyzeLabel);
                    break;
                default:
                    // getGroupTitle gives "" for an out-of-range group, which makes labels such as
                    // "_T".
                    strAnalyzeLabel = activity.listener.getGroupTitle(groupPosition) + "_" + item.title;
                    CalendarAnalytics.trackEventWithLabel(activity.getApplicationContext(), 230108, strAnalyzeLabel);
                    break;
            }
        }
    }

    // 特定菜单点击后，减少用户可看次数
    private void consumeItemCount(MoreItem item)
    {
        // Items with no id or with no count left are untouched, so rightTimes never goes below
        // zero here.
        if (!TextUtils.isEmpty(item.id) && item.rightTimes > 0)
        {
            item.rightTimes--;
            // The row is rebound through its tag, so at zero its right title and icon are cleared.
            // Then the counts of all groups are persisted.
            activity.listener.refreshItem(activity.listView, item);
            activity.saveRightCounts(activity.listener.groups);
        }
    }

    @Override
    public void onItemClicked(int groupPosition, int childPosition, MoreItem item, Intent intent)
    {
        logItemAnalytics(groupPosition, item, intent);
        consumeItemCount(item);
    }
}
