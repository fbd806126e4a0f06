package com.ralrazo.scenelib.fragment;

class ViewHidePanelRunnableC
  implements Runnable
{
  final SceneCommentView view;

  ViewHidePanelRunnableC(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public void run()
  {
    // Hides the panel when run. 8 is View.GONE.
    this.view.panel.setVisibility(8);
  }
}
