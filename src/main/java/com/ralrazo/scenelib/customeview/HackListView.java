package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The scene detail's list: a ListView that can jump to a row, header rows included in the
 * position.
 */
public class HackListView extends ListView {
	public HackListView(Context context) {
		super(context);
	}

	public HackListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HackListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Puts row position at the top of the list, after any scroll in progress stops. */
	public void scrollToItem(int position) {
		smoothScrollBy(0, 0);
		setSelection(position);
	}
}
