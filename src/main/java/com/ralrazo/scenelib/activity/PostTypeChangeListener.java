/*
 * Switches the post screen's input panel when the user picks a post type. Each change shows the
 * panel container and empties it, then adds the view of the panel that matches the checked id, if
 * any.
 */
package com.ralrazo.scenelib.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.ralrazo.UI.R;

class PostTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ScenePostActivity activity;

	PostTypeChangeListener(ScenePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.panelContainer.setVisibility(View.VISIBLE);
		// Clearing first keeps one panel at a time in the container; addView throws if a view
		// still has a parent, so the remove must come before it.
		activity.panelContainer.removeAllViews();

		// Each known case hides the soft keyboard. It uses the radio group's window token, because
		// getCurrentFocus() returns null when nothing has focus. An unknown id leaves the keyboard
		// as it is.
		switch (checkedId) {
		case R.id.type_text:
			activity.panelContainer.addView(activity.textPanel.getView());
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					group.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.type_photo:
			activity.panelContainer.addView(activity.photoPanel.getView());
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					group.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.type_video:
			activity.panelContainer.addView(activity.videoPanel.getView());
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					group.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.type_link:
			activity.panelContainer.addView(activity.linkPanel.getView());
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					group.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		// Cancel adds no panel, so the container stays visible but empty.
		case R.id.type_cancel:
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					group.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}
}
