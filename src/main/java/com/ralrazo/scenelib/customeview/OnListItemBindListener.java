package com.ralrazo.scenelib.customeview;

import android.view.View;

/** Fills a time-scroll list's time bar for the row at position (the first visible one). */
public interface OnListItemBindListener {
	void onBindListItem(TimeScrollListView adapterView, int position, View view);
}
