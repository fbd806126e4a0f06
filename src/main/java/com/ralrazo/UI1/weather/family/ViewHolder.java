/*
 * Holds the three views of one grid cell, so FamilyGridAdapter.getView looks them up only when the
 * cell is first inflated.
 */
package com.ralrazo.UI1.weather.family;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final public class ViewHolder {
	public ImageView icon;
	public TextView label;
	public LinearLayout root;
}
