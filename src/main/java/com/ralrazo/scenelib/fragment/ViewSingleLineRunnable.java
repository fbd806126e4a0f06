package com.ralrazo.scenelib.fragment;

class ViewSingleLineRunnable
  implements Runnable
{
  final SceneCommentView view;

  ViewSingleLineRunnable(SceneCommentView paramSceneCommentView)
  {
    this.view = paramSceneCommentView;
  }

  public void run()
  {
    // Shrinks the input back to one line, undoing the two-line mode set on touch.
    this.view.input.setLines(1);
  }
}
