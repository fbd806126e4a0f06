/*
 * Callback interface with one no-argument method, onHide, and no other members.
 */
package com.ralrazo.scenelib.fragment;

public abstract interface ViewHideListener
{
  public abstract void onHide();
}
