package com.ralrazo.scenelib.fragment;

import android.view.View;

class ViewHidePanelRunnableC
  implements Runnable
{
  final SceneCommentView view;

  ViewHidePanelRunnableC(SceneCommentView paramSceneCommentView)
  {
    this.view = paramSceneCommentView;
  }

  public void run()
  {
    // Hides the panel when run.
    this.view.panel.setVisibility(View.GONE);
  }
}
