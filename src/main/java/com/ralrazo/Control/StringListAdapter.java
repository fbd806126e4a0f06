/*
 * Adapter that shows a list of strings, one TextView per row, inflated from the menuitem layout.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.adapter.BaseListAdapter;

import java.util.List;

public class StringListAdapter extends BaseListAdapter
{
	private List<String> items;
	private Context context;

	public StringListAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * Must be called before the list asks for getCount, which reads items with no null check.
	 */
	public void setItems(List<String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null)
			view = (TextView)((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.menuitem, parent, false);
		else {
			view = (TextView)convertView;
		}
		view.setText((CharSequence)items.get(position));
		return view;
	}
}
