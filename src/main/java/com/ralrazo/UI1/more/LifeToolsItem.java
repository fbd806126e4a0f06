/*
 * A MoreItem whose createIntent always returns an Intent for UILifeToolsAty, built on the supplied
 * context.
 */
package com.ralrazo.UI1.more;

import android.content.Context;
import android.content.Intent;

class LifeToolsItem extends MoreItem
{
    final UIMoreAty activity;

    LifeToolsItem(UIMoreAty activity)
    {
        this.activity = activity;
    }

    @Override
    public Intent createIntent(Context context)
    {
        return new Intent(context, UILifeToolsAty.class);
    }
}
