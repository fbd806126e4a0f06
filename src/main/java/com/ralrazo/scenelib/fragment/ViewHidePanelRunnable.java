package com.ralrazo.scenelib.fragment;

import android.view.View;

class ViewHidePanelRunnable
  implements Runnable
{
  final SceneCommentView view;

  ViewHidePanelRunnable(SceneCommentView paramSceneCommentView)
  {
    this.view = paramSceneCommentView;
  }

  public void run()
  {
    // Hides the panel when run. 8 is View.GONE.
    this.view.panel.setVisibility(View.GONE);
  }
}
