package com.ralrazo.Widget;

import android.content.Intent;
import android.util.SparseArray;

/**
 * Click intents for the 4x1 and 4x2 layouts, keyed by view id. Entries built with name1 target
 * CalendarOneWidgetProvider and those built with name2 target CalendarTwoWidgetProvider.
 */
class CalendarWidgetIntents extends SparseArray<Intent> {
	CalendarWidgetIntents() {
		String name2 = CalendarTwoWidgetProvider.class.getName();
		String name1 = CalendarOneWidgetProvider.class.getName();
		put(R.id.city_layout_1x1,
				WidgetHelper.createRefreshIntent(R.id.city_layout_1x1, name1));
		put(R.id.city_layout_4x1,
				WidgetHelper.createRefreshIntent(R.id.city_layout_4x1, name1));
		put(R.id.info_layout_1x1,
				WidgetHelper.createRefreshIntent(R.id.info_layout_1x1, name1));
		put(R.id.weather_layout_1x1, WidgetHelper.createRefreshIntent(
				R.id.weather_layout_1x1, name1));
		put(R.id.week_layout_1x1,
				WidgetHelper.createRefreshIntent(R.id.week_layout_1x1, name1));
		put(R.id.date_layout_4x1,
				WidgetHelper.createRefreshIntent(R.id.date_layout_4x1, name2));
		put(R.id.weather_layout_4x1, WidgetHelper.createRefreshIntent(
				R.id.weather_layout_4x1, name2));
		put(R.id.info_layout_4x1,
				WidgetHelper.createRefreshIntent(R.id.info_layout_4x1, name2));
		put(R.id.img_live_4x1,
				WidgetHelper.createRefreshIntent(R.id.img_live_4x1, name2));
	}
}
