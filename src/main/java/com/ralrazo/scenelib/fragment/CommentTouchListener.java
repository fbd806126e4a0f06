/*
 * Touching the comment box switches the fragment to keyboard input and sets the box to two lines.
 */
package com.ralrazo.scenelib.fragment;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {

	final SceneCommentFragment fragment;
	
	CommentTouchListener(SceneCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.switchToKeyboard();
		fragment.inputMode = FragmentInputMode.keyboard;
		fragment.commentEdit.setLines(2);
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}
}
