/*
 * Holds the three views of one color row, so a recycled row can skip the findViewById lookups.
 */
package com.ralrazo.UI1.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

class ColorViewHolder {
    public TextView label;
    public View colorView;
    public RadioButton radioButton;
}
