/*
 * Callback interface with one no-argument method, onRefresh, and no other members.
 */
package com.ralrazo.scenelib.fragment;

public abstract interface FragmentRefreshListener {
	public abstract void onRefresh();
}
