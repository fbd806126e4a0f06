/*
 * List adapter for a SceneCommentFragment that shows nine emoji tabs, each a TextView with an icon
 * to the left of a white label. Icon names and labels come from two parallel string-array
 * resources that are read once in the constructor and indexed by position.
 */
package com.ralrazo.scenelib.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.adapter.BaseListAdapter;
import android.view.Gravity;
import android.graphics.Color;
import android.util.TypedValue;

public class FragmentEmojiTabAdapter extends BaseListAdapter {
	public FragmentEmojiTabAdapter(SceneCommentFragment sceneCommentFragment) {
		this.fragment = sceneCommentFragment;
		this.iconNames = sceneCommentFragment.getResources()
				.getStringArray(R.array.scene_emoji_tab_icons);
		this.labels = sceneCommentFragment.getResources().getStringArray(
				R.array.scene_emoji_tab_labels);
	}

	final SceneCommentFragment fragment;

	/**
	 * Recomputed on every getView from the fragment's current width rather than cached once.
	 */
	private int itemSize;

	private final String[] iconNames;
	private final String[] labels;

	public String getIconName(int position) {
		return this.iconNames[position];
	}

	public String getLabel(int position) {
		return this.labels[position];
	}

	/**
	 * The count is fixed at 9, so both resource arrays need at least nine entries.
	 */
	public int getCount() {
		return 9;
	}

	public Object getItem(int position) {
		return getIconName(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view,
			ViewGroup viewGroup) {
		TextView textView;
		// A recycled view is cast back to TextView, since this adapter only ever creates
		// TextViews.
		if (view == null) {
			textView = new TextView(this.fragment.context);
			view = textView;
		} else {
			textView = (TextView) view;
		}

		// For example, a width of 720 gives a 48-pixel square icon.
		this.itemSize = (this.fragment.width / 15);

		Drawable icon = SceneCommentFragment.getEmojiDrawable(
				this.fragment, this.iconNames[position]);
		icon.setBounds(0, 0, this.itemSize, this.itemSize);
		textView.setCompoundDrawables(icon, null, null, null);

		textView.setText(this.labels[position]);
		textView.setTextColor(Color.WHITE);

		// Each row is at least a third of the panel height after 20 is taken off: a panel of 320
		// gives 100.
		view.setMinimumHeight((this.fragment.emojiPanel.getHeight() - 20) / 3);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(5, 0, 5, 0);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);

		return view;
	}
}
