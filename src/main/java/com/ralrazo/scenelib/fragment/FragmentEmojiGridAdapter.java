/*
 * Maps grid cells onto a face-name array with one extra cell, the delete key, put in at position
 * 6; faces are drawn through SceneCommentFragment.getEmojiDrawable.
 */
package com.ralrazo.scenelib.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrazo.UI1.R;
import com.ralrazo.adapter.BaseListAdapter;

/** One page of faces of the comment fragment's face panel; cell 6 is the delete key. */
class FragmentEmojiGridAdapter extends BaseListAdapter {
	private final String[] faceNames;
	final SceneCommentFragment fragment;

	FragmentEmojiGridAdapter(SceneCommentFragment fragment, String[] faceNames) {
		this.fragment = fragment;
		this.faceNames = faceNames;
	}

	/** The face at a cell; null for the delete key. */
	public String getFaceName(int position) {
		if (position == 6) {
			return null;
		}
		// Cells after 6 shift back by one: with 20 names, position 7 shows faceNames[6] and
		// position 20, the last, shows faceNames[19].
		return faceNames[position > 6 ? position - 1 : position];
	}

	public int getCount() {
		// One cell more than there are names, for the delete key: 20 names give 21 cells.
		return 1 + faceNames.length;
	}

	public Object getItem(int position) {
		return getFaceName(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, so the scale type and image are set again on every call.
		ImageView view = convertView != null ? (ImageView) convertView : new ImageView(fragment.context);
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (position == 6) {
			view.setImageResource(R.drawable.scene_face_delete);
		} else {
			view.setImageDrawable(SceneCommentFragment.getEmojiDrawable(fragment, getFaceName(position)));
		}
		return view;
	}
}
