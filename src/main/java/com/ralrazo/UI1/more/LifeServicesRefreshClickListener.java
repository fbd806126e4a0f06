/*
 * Refresh button handler for the life services screen: it makes the empty view non-focusable and
 * then asks the activity to show its loading state.
 */
package com.ralrazo.UI1.more;

import android.view.View;

class LifeServicesRefreshClickListener implements View.OnClickListener
{
    final UIMoreLifeServicesAty activity;

    LifeServicesRefreshClickListener(UIMoreLifeServicesAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.emptyView.setFocusable(false);
        activity.showLoading();
    }
}
