/*
 * Adapter for the popup's member grid. Each cell shows a member's name, with an icon and
 * background that show whether the member is linked to the popup's current city. toggleSelection
 * is the write path: it flips an item, updates the shared selectedItems list, adds or removes the
 * link through FamilyCityManager, logs an analytics event and notifies the popup's listener. The
 * items and selectedItems lists are the ones FamilyCityPopup.refreshGrid builds; the constructor
 * keeps the references it is given.
 */
package com.ralrazo.UI1.weather.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.model.CityWeatherEntry;

import java.util.ArrayList;

public class FamilyGridAdapter extends BaseListAdapter {
	private ArrayList<FamilyItem> items;
	private ArrayList<FamilyItem> selectedItems;
	final FamilyCityPopup owner;

	FamilyGridAdapter(FamilyCityPopup owner,ArrayList items, ArrayList selectedItems) {
		this.owner = owner;
		this.items = items;
		this.selectedItems = selectedItems;
	}

	/**
	 * Returns false with no other effect when four items are already selected and the tapped item
	 * is not one of them. With four selected, tapping a fifth item is refused, but tapping a
	 * selected item still deselects it.
	 */
	public boolean toggleSelection(int position) {
		// at most four members can be selected at once
		if (selectedItems.size() >= 4 && !items.get(position).selected)
			return false;
		items.get(position).selected = !items.get(position).selected;
		// The link pairs the popup's current cityCode with the member id as a string.
		// removeRelation deletes only this exact pair.
		CityWeatherEntry cityWeatherEntry = new CityWeatherEntry();
		cityWeatherEntry.setCityCode(this.owner.cityCode);
		cityWeatherEntry.setMemberId(""+items.get(position).city.getId());
		// Built-in members (isAdd "0") are logged under their own name; custom members share one
		// fixed label.
		if (items.get(position).city.getIsAdd().equals("0")) {
			CalendarAnalytics.trackEventWithLabel(FamilyCityPopup.context, 150302, items.get(position).city.getName());
		}else {
			CalendarAnalytics.trackEventWithLabel(FamilyCityPopup.context, 150302, "自定义联系人");

		}
		if (items.get(position).selected) {
			selectedItems.add(items.get(position));
			FamilyCityManager.getInstance(FamilyCityPopup.context).insertRelation(cityWeatherEntry);
		}else {
			selectedItems.remove(items.get(position));
			FamilyCityManager.getInstance(FamilyCityPopup.context).removeRelation(cityWeatherEntry);
		}
		// The listener has to be set through setListener before any tap, because it is called
		// unconditionally.
		this.owner.listener.onChanged();
		return true;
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
        // The member id serves as the item id.
        return items.get(position).city.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Each cell is inflated once and reused after that through the ViewHolder stored as the
		// view's tag.
		if (convertView == null) {
		    LayoutInflater layoutInflater = (LayoutInflater)(FamilyCityPopup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = layoutInflater.inflate(R.layout.city_add_family_item, parent, false);

		    viewHolder = new ViewHolder();

			viewHolder.icon = (ImageView) convertView.findViewById(R.id.family_item_icon);
			viewHolder.label = (TextView) convertView.findViewById(R.id.family_item_label);
			viewHolder.root = (LinearLayout) convertView.findViewById(R.id.family_item_root);

			convertView.setTag(viewHolder);
        } else {
		    viewHolder = (ViewHolder) convertView.getTag();
        }

			FamilyItem data = items.get(position);
			// A non-empty name overwrites the label, so the label shows only for members whose
			// name is null or empty.
			if (data.city.getLabel() != null && !data.city.getLabel().equals("")) {
				viewHolder.label.setText(data.city.getLabel());

			}
        if (data.city.getName() != null && !data.city.getName().equals("")) {
			viewHolder.label.setText(data.city.getName());
		}

		// Selected cells use the group icon set and unselected cells the normal set. A name
		// outside the built-in list gets that set's default icon.
		int resId = FamilyRelationUtil.getRelationIconDefault(data.city.getName());
		int resIcon = FamilyRelationUtil.getRelationIconGroup(data.city.getName());

        if (data.selected) {
			viewHolder.icon.setImageResource(resIcon);
        } else {
			viewHolder.icon.setImageResource(resId);
		}

		// Background and text colour are reset first because the cell may be reused from a
		// selected item. An unselected member whose label is null or empty gets the custom
		// background.
		viewHolder.root.setBackgroundResource(R.drawable.family_cell_bg);
		viewHolder.label.setTextColor(FamilyCityPopup.context.getResources().getColor(R.color.family_text_gray));
		if (data.selected) {
			viewHolder.root.setBackgroundResource(R.drawable.family_cell_bg_selected);
			viewHolder.label.setTextColor(FamilyCityPopup.context.getResources().getColor(R.color.family_orange));
		} else if (data.city.getLabel() != null) {
			if (data.city.getLabel().equals("")) {
				viewHolder.root.setBackgroundResource(R.drawable.family_cell_bg_custom);
			}
		} else if (data.city.getLabel() == null) {
			viewHolder.root.setBackgroundResource(R.drawable.family_cell_bg_custom);
		}

        return convertView;
    }
}
