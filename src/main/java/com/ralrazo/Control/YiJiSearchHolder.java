package com.ralrazo.Control;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * YiJiSearchAdapter的ViewHolder: a day's dates and its yi, ji and chong entries.
 */
class YiJiSearchHolder {
	final YiJiSearchAdapter adapter;

	TextView glDateView;
	TextView nlDateView;
	TextView yiButton, jiButton, chongButton;
	TextView yiText, jiText, chongText;
	RelativeLayout yiLayout, jiLayout, chongLayout;

	YiJiSearchHolder(YiJiSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
