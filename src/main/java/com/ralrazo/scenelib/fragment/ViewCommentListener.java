/*
 * Callback with a single method that receives the SceneItem of a posted comment.
 */
package com.ralrazo.scenelib.fragment;

import com.ralrazo.scenelib.model.SceneItem;

public abstract interface ViewCommentListener
{
  public abstract void onCommentPosted(SceneItem sceneItem);
}
