/*
 * Touch listener that switches a SceneCommentView into keyboard mode on every touch. It calls
 * prepareInput first and widens the input to two lines.
 */
package com.ralrazo.scenelib.fragment;

import android.view.MotionEvent;
import android.view.View;

class ViewInputTouchListener
  implements View.OnTouchListener
{
  final SceneCommentView view;

  ViewInputTouchListener(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public boolean onTouch(View v, MotionEvent motionEvent)
  {
    this.view.prepareInput();
    this.view.inputMode = ViewInputMode.keyboard;
    this.view.input.setLines(2);
    // Returning false leaves the touch unconsumed, so the input still handles it itself.
    return false;
  }
}
