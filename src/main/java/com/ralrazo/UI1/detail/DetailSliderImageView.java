package com.ralrazo.UI1.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The "next" button of the clothing tip's pager: its image shows which of the two pages (female,
 * male) is selected (image level and selected state 0 or 1).
 */
public class DetailSliderImageView extends ImageView {
	private int selectedIndex = 0;

	public DetailSliderImageView(Context context) {
		super(context);
	}

	public DetailSliderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		setImageLevel(index);
		setSelected(index == 1);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
