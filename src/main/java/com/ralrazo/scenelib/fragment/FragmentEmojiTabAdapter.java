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

/**
 * Fixed list of nine emoji tabs, each an icon drawable beside its label, read from two string
 * arrays.
 */
public class FragmentEmojiTabAdapter extends BaseListAdapter {
	public FragmentEmojiTabAdapter(SceneCommentFragment sceneCommentFragment) {
		this.fragment = sceneCommentFragment;
		this.iconNames = sceneCommentFragment.getResources()
				.getStringArray(R.array.scene_emoji_tab_icons);
		this.labels = sceneCommentFragment.getResources().getStringArray(
				R.array.scene_emoji_tab_labels);
	}

	final SceneCommentFragment fragment;

	private int itemSize;

	private final String[] iconNames;
	private final String[] labels;

	public String getIconName(int paramInt) {
		return this.iconNames[paramInt];
	}

	public String getLabel(int paramInt) {
		return this.labels[paramInt];
	}

	/**
	 * Always nine, so both arrays need at least nine entries or getView fails on the index.
	 */
	public int getCount() {
		return 9;
	}

	public Object getItem(int paramInt) {
		return getIconName(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View view,
			ViewGroup viewGroup) {
		TextView localTextView;
		if (view == null) {
			localTextView = new TextView(this.fragment.context);
			view = localTextView;
		} else {
			localTextView = (TextView) view;
		}

		// The icon side is a fifteenth of the fragment width, e.g. 720 px gives 48 px. It is
		// recomputed on every bind.
		this.itemSize = (this.fragment.width / 15);

		Drawable localDrawable = SceneCommentFragment.getEmojiDrawable(
				this.fragment, this.iconNames[paramInt]);
		localDrawable.setBounds(0, 0, this.itemSize, this.itemSize);
		localTextView.setCompoundDrawables(localDrawable, null, null, null);

		localTextView.setText(this.labels[paramInt]);
		localTextView.setTextColor(Color.WHITE);

		// Three rows share the emoji panel height less 20 px, e.g. 320 px gives 100 px per item.
		view.setMinimumHeight((this.fragment.emojiPanel.getHeight() - 20) / 3);
		localTextView.setGravity(Gravity.CENTER);
		localTextView.setPadding(5, 0, 5, 0);
		localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);

		return view;
	}
}
