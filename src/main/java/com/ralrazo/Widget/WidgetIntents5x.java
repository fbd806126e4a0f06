/*
 * Builds the click-intent map used for widgetType 2 and 3, keyed by view id: the five entries
 * wired on the 4x2 layout target WidgetProvider_5x2 and the three 4x1 entries target
 * WidgetProvider_5x1. Held in WidgetBaseProvider.widget5xIntents; it has no img_live_4x1 entry.
 */
package com.ralrazo.Widget;

import android.content.Intent;
import android.util.SparseArray;

class WidgetIntents5x extends SparseArray<Intent> {
	WidgetIntents5x() {
		String name1 = WidgetProvider_5x1.class.getName();
		String name2 = WidgetProvider_5x2.class.getName();
		put(R.id.city_layout_1x1,
				WidgetHelper.createRefreshIntent(R.id.city_layout_1x1, name2));
		put(R.id.city_layout_4x1,
				WidgetHelper.createRefreshIntent(R.id.city_layout_4x1, name2));
		put(R.id.info_layout_1x1,
				WidgetHelper.createRefreshIntent(R.id.info_layout_1x1, name2));
		put(R.id.weather_layout_1x1, WidgetHelper.createRefreshIntent(
				R.id.weather_layout_1x1, name2));
		put(R.id.week_layout_1x1,
				WidgetHelper.createRefreshIntent(R.id.week_layout_1x1, name2));
		put(R.id.date_layout_4x1,
				WidgetHelper.createRefreshIntent(R.id.date_layout_4x1, name1));
		put(R.id.weather_layout_4x1, WidgetHelper.createRefreshIntent(
				R.id.weather_layout_4x1, name1));
		put(R.id.info_layout_4x1,
				WidgetHelper.createRefreshIntent(R.id.info_layout_4x1, name1));
	}
}
