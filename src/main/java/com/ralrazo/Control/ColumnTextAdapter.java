/*
 * Supplies a list with rows of three columns built from CityInfoBean items. setItems hands over
 * the list; getCount and getItem read it with null and range checks. getView inflates a row or
 * reuses a recycled one, sizing its columns from the column count fixed in the constructor. Each
 * row then shows the item's cityCode, weatherCode and updateTime.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.adapter.BaseListAdapter;

import java.util.ArrayList;

public class ColumnTextAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Fixed at construction and read only when a new row is inflated; 2 picks one set of column
     * weights and any other value picks the other.
     */
    private int columns;
    private ArrayList<CityInfoBean> items;

    public ColumnTextAdapter(Context context, int columns) {
        this.context = context;
        this.columns = columns;
    }

    /**
     * Works only when the view's layout params are LinearLayout.LayoutParams, that is, when its
     * parent is a LinearLayout; other params make the cast throw.
     */
    private void setWeight(View view, int weight) {
        LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = weight;
        view.setLayoutParams(lp);
    }

    public int getColumns() {
        return columns;
    }

    public void setItems(ArrayList<CityInfoBean> items) {
        this.items = items;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        // A position past the end, or no list at all, yields null rather than an exception.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        CityInfoBean itemData = (CityInfoBean) getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.recommend_city_list_item, parent, false);
            holder = new ItemViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.location_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.place_weater_label);
            holder.vibrateIcon = (TextView) convertView.findViewById(R.id.place_time_label);
            holder.fiveModelIcon = convertView.findViewById(R.id.list_item_center);
            //根据列数重置比例
            if (columns == 2) {
                setWeight(holder.titleView, 20);
                setWeight(holder.timeView, 33);
                setWeight(holder.fiveModelIcon, 47);
            } else {
                setWeight(holder.titleView, 37);
                setWeight(holder.timeView, 18);
                setWeight(holder.fiveModelIcon, 45);
            }
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The text is rebound on every call, because a recycled row still shows the values of
        // whichever item used it before.
        holder.titleView.setText(itemData.cityCode);
        holder.timeView.setText(itemData.weatherCode);
        holder.vibrateIcon.setText(itemData.updateTime);

        return convertView;
    }

}
