package com.ralrazo.scenelib.fragment;

import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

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
    // The progress dialog closes whatever the outcome. The panels change only when an account came
    // back.
    this.view.progress.dismiss();
    if (userAccount != null)
    {
      // Shows the emoji area if emoji mode is on, otherwise the input area. 8 is GONE and 0 is
      // VISIBLE.
      if (this.view.emojiShown)
      {
        this.view.inputArea.setVisibility(8);
        this.view.emojiArea.setVisibility(0);
      }
      else
      {
        this.view.emojiArea.setVisibility(8);
        this.view.inputArea.setVisibility(0);
      }
      this.view.loadingView.setVisibility(8);
      if (this.view.hideListener != null)
        this.view.hideListener.onHide();
    }
  }
}
