/*
 * Close button handler for the life tools screen; a click finishes that activity.
 */
package com.ralrazo.UI1.more;

import android.view.View;

class LifeToolsCloseClickListener implements View.OnClickListener
{
    final UILifeToolsAty activity;

    LifeToolsCloseClickListener(UILifeToolsAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
