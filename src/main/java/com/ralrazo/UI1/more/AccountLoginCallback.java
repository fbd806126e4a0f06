/*
 * Login callback for the More screen: when the account manager reports a user change, it hides the
 * progress indicator and, only if a user is now signed in, opens UISettingAccountMngAty.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;

import com.ralrazo.UI1.setting.UISettingAccountMngAty;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class AccountLoginCallback implements AccountCallback
{
    final UIMoreAty activity;

    AccountLoginCallback(UIMoreAty activity)
    {
        this.activity = activity;
    }

    @Override
    public void onUserChanged(UserAccount userNow)
    {
        activity.accountManager.dismissProgress();
        if (userNow != null)
        {
            Intent i = new Intent(activity, UISettingAccountMngAty.class);
            activity.startActivity(i);
        }

    }
}
