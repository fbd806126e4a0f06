/*
 * Caches the three cell views of one grid row so ThemeListAdapter can reuse them; cell j of row p
 * shows item p*3+j.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;

import com.nd.hilauncherdev.hitheme.R;

public class GridRowHolder {
	public View[] itemViews;
	final ThemeListAdapter adapter;

	public GridRowHolder(ThemeListAdapter adapter, View v) {
		this.adapter = adapter;
		itemViews = new View[3];
		itemViews[0] = v.findViewById(R.id.grid_item_one);
		itemViews[1] = v.findViewById(R.id.grid_item_two);
		itemViews[2] = v.findViewById(R.id.grid_item_three);
	}
}
