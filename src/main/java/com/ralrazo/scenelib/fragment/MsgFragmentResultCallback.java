/*
 * Account callback for a SceneMsgFragment that always dismisses the fragment's progress dialog.
 */
package com.ralrazo.scenelib.fragment;

import com.ralrazo.scenelib.activity.SceneMsgActivity;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class MsgFragmentResultCallback
  implements AccountCallback
{
  final SceneMsgFragment fragment;

  MsgFragmentResultCallback(SceneMsgFragment sceneMsgFragment)
  {
    this.fragment = sceneMsgFragment;
  }

  public void onUserChanged(UserAccount userAccount)
  {
    this.fragment.progress.dismiss();
    // Only a non-null account triggers a reload, and the host activity must be a SceneMsgActivity
    // or the cast fails.
    if (userAccount != null)
      ((SceneMsgActivity)this.fragment.getActivity()).reload();
  }
}
