/*
 * Runnable with the same body as ViewHidePanelRunnable, holding its own SceneCommentView reference
 * so it can be posted for deferred execution.
 */
package com.ralrazo.scenelib.fragment;

import android.view.View;

class ViewHidePanelRunnableB
  implements Runnable
{
  final SceneCommentView view;

  ViewHidePanelRunnableB(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public void run()
  {
    // Hides the panel when run.
    this.view.panel.setVisibility(View.GONE);
  }
}
