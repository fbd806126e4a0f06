/*
 * Holds the two text views of one search row, plus the adapter that made it.
 */
package com.ralrazo.Control;

import android.widget.TextView;

class SearchItemViewHolder
{
	TextView textView;
	TextView noteView;

	SearchItemViewHolder(SearchAdapter adapter)
	{
		this.adapter = adapter;
	}

	final SearchAdapter adapter;
}
