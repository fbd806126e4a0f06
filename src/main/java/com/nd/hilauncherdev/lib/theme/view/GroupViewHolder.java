/*
 * Holds the title, summary, count and indicator views of one group header of the task list, each
 * found by id in the given row view, together with the adapter that owns the header.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lib.theme.R;

class GroupViewHolder {

	final DownTaskAdapter adapter;
	final TextView titleView;
	final TextView summaryView;
	final TextView countView;
	final ImageView indicatorView;

	GroupViewHolder(DownTaskAdapter adapter, View v) {
		this.adapter = adapter;
		titleView = (TextView) v.findViewById(R.id.ndtheme_group_title);
		summaryView = (TextView) v.findViewById(R.id.ndtheme_group_summary);
		countView = (TextView) v.findViewById(R.id.ndtheme_group_count);
		indicatorView = (ImageView) v.findViewById(R.id.ndtheme_group_indicator);
	}
}
