/*
 * Click handler on the More screen that opens UISettingAty with a plain explicit Intent, with no
 * extras or flags.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.setting.UISettingAty;

class SettingClickListener implements View.OnClickListener
{
    final UIMoreAty activity;

    SettingClickListener(UIMoreAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, UISettingAty.class);
        activity.startActivity(intent);
    }
}
