/*
 * Click handler that briefly disables both the clicked view and the activity's nameView, then
 * calls openAccount on the More activity.
 */
package com.ralrazo.UI1.more;

import android.view.View;

class MoreFirstTabClickListener implements View.OnClickListener
{
    final UIMoreAty activity;

    MoreFirstTabClickListener(UIMoreAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.disableBriefly(v);
        activity.disableBriefly(activity.nameView);
        activity.openAccount();
    }
}
