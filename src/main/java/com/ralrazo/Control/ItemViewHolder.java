/*
 * Caches a list row's child views so that recycled rows skip findViewById lookups.
 */
package com.ralrazo.Control;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ItemViewHolder
{
	public TextView titleView;
	public TextView timeView;
	public TextView vibrateIcon ;
	public View fiveModelIcon ;
	public CheckBox checkBox;
}
