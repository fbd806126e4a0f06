/*
 * Holds the views of one task row, each found once by id in the given row view, along with the
 * adapter that owns the row and the task the row currently shows.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.lib.theme.R;
import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;

class ItemViewHolder {

	final DownTaskAdapter adapter;
	/**
	 * Not final: rows are rebound to other tasks. ItemActionListener reads this field through the
	 * view's tag, so it must be set before a click.
	 */
	ThemeDownloadTask task;
	final ImageView imageView;
	final TextView titleView;
	final TextView versionView;
	final ProgressBar progressBar;
	final TextView progressText;
	final Button actionButton;
	final Button deleteButton;

	ItemViewHolder(DownTaskAdapter adapter, View v) {
		this.adapter = adapter;
		imageView = (ImageView) v.findViewById(R.id.ndtheme_item_image);
		titleView = (TextView) v.findViewById(R.id.ndtheme_item_title);
		versionView = (TextView) v.findViewById(R.id.ndtheme_item_version);
		progressBar = (ProgressBar) v.findViewById(R.id.ndtheme_item_progress);
		progressText = (TextView) v.findViewById(R.id.ndtheme_item_progress_text);
		actionButton = (Button) v.findViewById(R.id.ndtheme_item_action);
		deleteButton = (Button) v.findViewById(R.id.ndtheme_item_delete);
	}
}
