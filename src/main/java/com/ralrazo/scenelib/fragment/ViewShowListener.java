/*
 * Callback interface with one no-argument method, onShow, and no other members.
 */
package com.ralrazo.scenelib.fragment;

public abstract interface ViewShowListener
{
  public abstract void onShow();
}
