/*
 * Lists notification text colors, with a label, a swatch and a radio button per row. Both names
 * and values come from static lists on UISettingNotificationColorAty, read at the same position.
 * The adapter stores the chosen color value, not a position. Each row compares its own value with
 * it, so a value that no row holds leaves every radio button unchecked. selectPosition changes the
 * choice and redraws the list; setSelectedColor only stores it and leaves the refresh to the
 * caller.
 */
package com.ralrazo.UI1.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.adapter.BaseListAdapter;

class ColorAdapter extends BaseListAdapter {
    final UISettingNotificationColorAty host;
    private Context context;
    /**
     * Starts at -1, so before any call only a row whose value is also -1 shows as checked.
     */
    private int selectedColor = -1;

    public ColorAdapter(UISettingNotificationColorAty host, Context context) {
        this.host = host;
        this.context = context;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    public void selectPosition(int position) {
        // Stores the value at that position, so later redraws match rows by color rather than by
        // index.
        this.selectedColor = UISettingNotificationColorAty.colorValues.get(position).intValue();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return UISettingNotificationColorAty.colorValues.size();
    }

    @Override
    public Object getItem(int position) {
        return UISettingNotificationColorAty.colorValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder colorViewHolder;
        if(convertView == null) {
            // Inflates a new row only when no recycled view is offered. Recycled rows reuse the
            // holder kept in their tag.
            convertView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.setting_textcolor_item, parent, false);
            colorViewHolder = new ColorViewHolder();
            colorViewHolder.label = (TextView)convertView.findViewById(R.id.notify_color_label);
            colorViewHolder.colorView = convertView.findViewById(R.id.notify_color_swatch);
            colorViewHolder.radioButton = (RadioButton)convertView.findViewById(R.id.notify_color_radio);
            convertView.setTag(colorViewHolder);
        } else {
            colorViewHolder = (ColorViewHolder)convertView.getTag();
        }

        colorViewHolder.label.setText((CharSequence) UISettingNotificationColorAty.colorNames.get(position));
        int color = UISettingNotificationColorAty.colorValues.get(position).intValue();
        // 9999 marks the default entry, shown without a color
        colorViewHolder.colorView.setBackgroundColor(color == 9999?0:color);
        // Example: with selectedColor 9999, only the default row is checked, and its swatch is
        // drawn with color 0.
        colorViewHolder.radioButton.setChecked(this.selectedColor == color);
        return convertView;
    }
}
