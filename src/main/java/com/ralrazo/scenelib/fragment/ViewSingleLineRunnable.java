/*
 * Runnable that shrinks a SceneCommentView's input field back to one line when run.
 */
package com.ralrazo.scenelib.fragment;

class ViewSingleLineRunnable
  implements Runnable
{
  final SceneCommentView view;

  ViewSingleLineRunnable(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public void run()
  {
    this.view.input.setLines(1);
  }
}
