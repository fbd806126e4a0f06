/*
 * Supplies the four pages of an emoji picker for a SceneCommentFragment. Each page is a GridView
 * filled from its own string-array resource through FragmentEmojiGridAdapter. This same object
 * listens for clicks on every grid. A face name is inserted into the fragment's input through
 * EmojiInserter, while a null name deletes one character. After either action the fragment's emoji
 * panel is hidden if emojiShown is set.
 */
package com.ralrazo.scenelib.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.util.EmojiInserter;

class FragmentEmojiPagerAdapter extends PagerAdapter implements
		AdapterView.OnItemClickListener {
	final SceneCommentFragment fragment;

	FragmentEmojiPagerAdapter(SceneCommentFragment sceneCommentFragment) {
		this.fragment = sceneCommentFragment;
	}

	public void destroyItem(ViewGroup viewGroup, int position,
			Object object) {
		viewGroup.removeView((View) object);
	}

	/**
	 * Fixed at four pages, one for each case of the switch in instantiateItem.
	 */
	public int getCount() {
		return 4;
	}

	/**
	 * The GridView built here is both the page view and the page key, so isViewFromObject can
	 * match them by identity.
	 */
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		GridView grid = new GridView(this.fragment.context);
		// Each grid has seven columns.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		grid.setNumColumns(7);
		String[] arrayOfString = null;
		switch (position) {
		case 0:
			arrayOfString = this.fragment.getResources().getStringArray(
					R.array.scene_emoji_page1);
			break;
		case 1:
			arrayOfString = this.fragment.getResources().getStringArray(
					R.array.scene_emoji_page2);
			break;
		case 2:
			arrayOfString = this.fragment.getResources().getStringArray(
					R.array.scene_emoji_page3);
			break;
		case 3:
			arrayOfString = this.fragment.getResources().getStringArray(
					R.array.scene_emoji_page4);
			break;
		}
		grid.setAdapter(new FragmentEmojiGridAdapter(this.fragment,
				arrayOfString));
		grid.setOnItemClickListener(this);
		viewGroup.addView(grid, layoutParams);
		return grid;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The clicked grid's own adapter maps the position to a face name, so each of the four pages
	 * resolves names independently.
	 */
	public void onItemClick(AdapterView<?> adapterView,
			View view, int position, long id) {
		FragmentEmojiGridAdapter faceAdapter = (FragmentEmojiGridAdapter) ((GridView) adapterView)
				.getAdapter();
		String str = faceAdapter.getFaceName(position);
		if (str != null) {
			EmojiInserter emojiInserter = EmojiInserter
					.getInstance(this.fragment.context);
			emojiInserter.insertEmoji(this.fragment.input, str,
					this.fragment.context);
		} else {
			// a null face name marks the delete key
			int i = this.fragment.input.getSelectionStart();
			// A cursor at 0 deletes nothing. With the cursor at 3, the character at index 2 is
			// removed and the cursor moves to 2.
			if (i > 0) {
				this.fragment.input.setText(this.fragment.input.getText()
						.delete(i - 1, i));
				this.fragment.input.setSelection(i - 1);
			}
		}
		if (this.fragment.emojiShown)
			this.fragment.hideEmoji();
	}
}
