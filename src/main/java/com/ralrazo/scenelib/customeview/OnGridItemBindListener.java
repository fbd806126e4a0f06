package com.ralrazo.scenelib.customeview;

import android.view.View;

/** Fills a time-scroll grid's time bar for the cell at position (the first visible one). */
public interface OnGridItemBindListener {
	void onBindGridItem(TimeScrollGridView adapterView, int position, View view);
}
