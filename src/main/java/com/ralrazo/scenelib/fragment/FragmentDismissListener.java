/*
 * Callback interface with one no-argument method, onDismiss, and no other members.
 */
package com.ralrazo.scenelib.fragment;

public abstract interface FragmentDismissListener {
	public abstract void onDismiss();
}
