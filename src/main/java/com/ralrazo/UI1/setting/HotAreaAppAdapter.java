/*
 * List adapter for hot-area apps that inflates a row once, caches its name and icon views in an
 * AppViewHolder stored as the row tag, and on reuse only rebinds the text and highlight. A row is
 * highlighted, with green text, the selected icon background and selected=1, when its package and
 * app name both equal the activity's packName and name; other rows get grey text, the plain
 * background and selected=0.
 */
package com.ralrazo.UI1.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.CommData.HotAreaAppInfo;
import com.ralrazo.UI1.R;

import java.util.List;

class HotAreaAppAdapter extends ArrayAdapter<HotAreaAppInfo> {
	final UIHotAreaAppListAty activity;
	List<HotAreaAppInfo> items;
	private Context context;

	public HotAreaAppAdapter(final UIHotAreaAppListAty activity,
			Context context, int textViewResourceId,
			List<HotAreaAppInfo> objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		this.items = objects;
		this.context = context;
	}

	private void highlightItem(AppViewHolder holder, HotAreaAppInfo data) {
		if (holder == null)
			return;
		if (data == null)
			return;
		// Both package and app name must match. packName and name must be
		// non-null, or this throws.
		if (activity.packName.equals(data.getPackageName())
				&& activity.name.equals(data.getAppName())
				) {
			holder.nameView.setTextColor(0xFF4DA300);
			holder.iconView.setBackgroundResource(R.drawable.widget_icon_bg_select);
			holder.selected = 1;
		} else {
			holder.nameView.setTextColor(0xFF333333);
			holder.iconView.setBackgroundResource(R.drawable.widget_icon_bg);
			holder.selected = 0;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View abstractItemView = convertView;
		HotAreaAppInfo info = getItem(position);
		// A null item yields a null row view instead of a recycled one.
		if (info != null) {
			if (abstractItemView == null) {
				LayoutInflater vi = LayoutInflater.from(context);
				// Inflated with a null parent, so the row root's layout params are not taken from
				// the list.
				abstractItemView = vi.inflate(R.layout.hotarea_app_item,
						null);
				AppViewHolder holder = new AppViewHolder();
				holder.nameView = (TextView) abstractItemView
						.findViewById(R.id.app_name);
				holder.iconView = (ImageView) abstractItemView
						.findViewById(R.id.app_icon);
				holder.nameView.setText(info.getAppName());
				highlightItem(holder, info);
				abstractItemView.setTag(holder);
			} else {
				AppViewHolder viewHolder = (AppViewHolder) abstractItemView
						.getTag();
				viewHolder.nameView.setText(info.getAppName());
				// The highlight is reapplied on every bind because a recycled row may still carry
				// the previous item's colours.
				highlightItem(viewHolder, info);
			}
		} else
			abstractItemView = null;
		return abstractItemView;
	}

}
