/*
 * Runnable that holds a SceneCommentView so a change to its panel can be deferred by posting this
 * object to a message queue.
 */
package com.ralrazo.scenelib.fragment;

import android.view.View;

class ViewHidePanelRunnable
  implements Runnable
{
  final SceneCommentView view;

  ViewHidePanelRunnable(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public void run()
  {
    // Hides the panel when run.
    this.view.panel.setVisibility(View.GONE);
  }
}
