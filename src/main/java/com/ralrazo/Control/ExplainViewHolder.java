/*
 * Holds the four text views of one explain row, so HuangLiExplainAdapter.getView looks them up
 * once at inflation and reaches them later through the row's tag.
 */
package com.ralrazo.Control;

import android.widget.TextView;

/**
 * HuangLiExplainAdapter的ViewHolder
 * 
 */
class ExplainViewHolder {

	final HuangLiExplainAdapter adapter;
	
	TextView titleView;
	TextView subtitleView;
	TextView descView;
	TextView linkView;
	
	ExplainViewHolder(HuangLiExplainAdapter adapter){
		this.adapter = adapter;
	}
}
