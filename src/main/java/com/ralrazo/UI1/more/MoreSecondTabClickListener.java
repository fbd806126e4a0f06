/*
 * Click handler that briefly disables both the clicked view and the activity's loginIcon, then
 * calls openAccount on the More activity.
 */
package com.ralrazo.UI1.more;

import android.view.View;

class MoreSecondTabClickListener implements View.OnClickListener
{
    final UIMoreAty activity;

    MoreSecondTabClickListener(UIMoreAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.disableBriefly(v);
        activity.disableBriefly(activity.loginIcon);
        activity.openAccount();
    }
}
