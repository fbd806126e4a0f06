/*
 * Row view cache stored as a list row's tag; selected is 1 when highlighted, else 0.
 */
package com.ralrazo.UI1.setting;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	TextView nameView;
	ImageView iconView;
	int selected;
}
