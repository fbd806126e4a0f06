package com.ralrazo.Control;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class RowViewHolder {    
    public CheckBox checkBox;
    public CheckBox selectCheckBox;
    public TextView titleView;
    public TextView timeView;
    public View divider;
    /**
     * The adapter position last bound to this row.
     */
    public int position;
}
