/*
 * Item click handler for the hot-area list that lets the activity select the clicked row, then
 * stores the item at that position as the activity's pending choice. Positions index the list
 * passed in, so it must match the adapter's order.
 */
package com.ralrazo.UI1.setting;

import android.view.View;
import android.widget.AdapterView;

import com.ralrazo.CommData.HotAreaAppInfo;

import java.util.List;

class HotAreaItemClickListener implements AdapterView.OnItemClickListener{
	
	final UIHotAreaAppListAty activity;
	private final List items;
	
	HotAreaItemClickListener(final UIHotAreaAppListAty activity, final List items){
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectItem(parent, position);
		HotAreaAppInfo hotareaAppInfo = (HotAreaAppInfo) items.get(position);
		activity.pendingInfo = hotareaAppInfo;
	}
}
