/*
 * Caches a ContactTodoAdapter row's views; the position is refreshed on each bind.
 */
package com.ralrazo.Control;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
    public CheckBox checkBox;
    public TextView titleView;
    public TextView timeView;
    public int position;
}
