/*
 * Runnable that widens a SceneCommentView's input to two lines and shows its image panel. The
 * view's drawable is read at run time, not at construction, and stretched to fill the ImageView.
 */
package com.ralrazo.scenelib.fragment;

import android.widget.ImageView;
import android.view.View;

class ViewShowImageRunnable
  implements Runnable
{
  final SceneCommentView view;

  ViewShowImageRunnable(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public void run()
  {
    this.view.input.setLines(2);
    this.view.imagePanel.setVisibility(View.VISIBLE);
    this.view.imageView.setImageDrawable(this.view.drawable);
    this.view.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
  }
}
