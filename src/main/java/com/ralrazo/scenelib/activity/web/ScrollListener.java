/*
 * Callbacks a scrolling view uses to force the bars open or to switch them by scroll position.
 */
package com.ralrazo.scenelib.activity.web;

public interface ScrollListener {
	public void expandBars();

	public void toggleBars();
}
