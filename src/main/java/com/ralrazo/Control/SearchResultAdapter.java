/*
 * List adapter that draws SearchInfo rows and renders each item's text as HTML. Display flags turn
 * on a note line and a recent-query marker.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrazo.CommData.SearchInfo;

import java.util.List;
import android.graphics.Color;

public class SearchResultAdapter extends ArrayAdapter<SearchInfo>
{
	private LayoutInflater mInflater;
	/**
	 * Bit 0x1 enables the recent marker and bit 0x2 the note line, so a value of 3 shows both.
	 */
	private int mDisplayFlags = 0;

	private int mTextColor = -13487566;

	public SearchResultAdapter(Context context, List<SearchInfo> items)
	{
		super(context, 0, items);
		mInflater = LayoutInflater.from(context);
	}

	public void setDisplayFlags(int flags)
	{
		mDisplayFlags = flags;
	}

	public void setTextColor(int color)
	{
		mTextColor = color;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		if (convertView == null)
			view = mInflater.inflate(R.layout.seachlist_item,
					parent, false);
		else {
			view = convertView;
		}
		SearchInfo item = getItem(position);

		TextView name = (TextView)view.findViewById(R.id.search_item_name);
		// A color of 0 leaves the layout's own text color in place.
		if (mTextColor != 0) {
			name.setTextColor(mTextColor);
		}
		name.setText(Html.fromHtml(item.getText()));

		if ((0x2 & this.mDisplayFlags) != 0) {
			TextView note = (TextView)view.findViewById(R.id.search_item_note);
			note.setText(item.getNote());
			note.setVisibility(View.VISIBLE);
		}

		if ((this.mDisplayFlags & 1) != 0) {
			TextView recentIcon = (TextView)view.findViewById(R.id.search_item_recent);
			// When bit 0x1 is set, these colors replace the one applied from mTextColor above.
			if (item.isRecent()) {
				recentIcon.setVisibility(View.VISIBLE);
				recentIcon.setText("最近查询");
				name.setTextColor(-2781143);
			} else {
				recentIcon.setVisibility(View.GONE);
				name.setTextColor(Color.LTGRAY);
			}
		}
		return view;
	}
}
