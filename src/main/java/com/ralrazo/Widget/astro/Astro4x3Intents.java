/*
 * Maps each of the five clickable areas of the 4x3 astro widget to a refresh Intent that
 * WidgetHelper builds from that area's view id and the 4x3 provider's class name.
 * AstroWidgetProvider_4x3 holds one instance statically and reads it when it binds clicks.
 */
package com.ralrazo.Widget.astro;

import android.content.Intent;
import android.util.SparseArray;

import com.ralrazo.Widget.WidgetHelper;

class Astro4x3Intents extends SparseArray<Intent> {
	Astro4x3Intents() {
		super();
        String countName = AstroWidgetProvider_4x3.class.getName();
        put(R.id.widget_loading_astro_date, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_date, countName));
        // The 4x3 layout uses a weather area, curve and clock instead of the 4x2 weather icon,
        // next-hour and fortune-index areas.
        put(R.id.widget_loading_astro_weather_area, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_weather_area, countName));
        put(R.id.widget_loading_astro_hour, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_hour, countName));
        put(R.id.widget_loading_astro_curve, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_curve, countName));
        put(R.id.widget_loading_astro_clock, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_clock, countName));
        
    }
}
