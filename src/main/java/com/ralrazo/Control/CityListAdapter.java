/*
 * Lists cities as single text rows, showing each name from setCities in the color given to
 * setTextColor.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.CommData.CityStruct;
import com.ralrazo.R;
import com.ralrazo.adapter.BaseListAdapter;

import java.util.List;

/// 城市列表适配器
public class CityListAdapter extends BaseListAdapter {
	private Context context = null;
	private List<CityStruct> cities = null;

	/// 文本颜色
	private int textColor = 0;

	public CityListAdapter(Context context) {
		this.context = context;
	}

	public List<CityStruct> getCities() {
		return cities;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * Keeps the caller's list without copying it; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setCities(List<CityStruct> cities) {
		this.cities = cities;
	}

	@Override
	public int getCount() {
		if (cities == null)
			return 0;
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the city; callers read cities through getCities.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TextView textView = null;

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.city_list_item, parent, false);
			textView = (TextView) view.findViewById(R.id.city_item_display_text);
		} else {
			// A recycled view is the TextView itself, because getView returns the text view
			// instead of the inflated root.
			textView = (TextView) view;
		}

		textView.setTextColor(textColor);
		// Requires cities to be set, since getCount is zero only while it is null.
		textView.setText(cities.get(position).getName());
		return textView;
	}
}
