/*
 * Close button handler for the life services screen; a click finishes that activity.
 */
package com.ralrazo.UI1.more;

import android.view.View;

class LifeServicesCloseClickListener implements View.OnClickListener
{
    final UIMoreLifeServicesAty activity;

    LifeServicesCloseClickListener(UIMoreLifeServicesAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
