/*
 * Account callback for a SceneCommentView that always dismisses the progress dialog. When an
 * account is returned, it reveals the emoji or input area according to emojiShown, hides the
 * loading view, and notifies the hide listener if one is set.
 */
package com.ralrazo.scenelib.fragment;

import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;
import android.view.View;

class ViewRequestCallback
  implements AccountCallback
{
  final SceneCommentView view;

  ViewRequestCallback(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public void onUserChanged(UserAccount userAccount)
  {
    this.view.progress.dismiss();
    // A null account only dismisses the dialog, leaving both areas and the loading view as they
    // were.
    if (userAccount != null)
    {
      // Shows the emoji area if emoji mode is on, otherwise the input area.
      if (this.view.emojiShown)
      {
        this.view.inputArea.setVisibility(View.GONE);
        this.view.emojiArea.setVisibility(View.VISIBLE);
      }
      else
      {
        this.view.emojiArea.setVisibility(View.GONE);
        this.view.inputArea.setVisibility(View.VISIBLE);
      }
      this.view.loadingView.setVisibility(View.GONE);
      if (this.view.hideListener != null)
        this.view.hideListener.onHide();
    }
  }
}
