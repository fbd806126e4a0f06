/*
 * Maps each of the five clickable areas of the 4x2 astro widget to a refresh Intent that
 * WidgetHelper builds from that area's view id and the 4x2 provider's class name.
 * AstroWidgetProvider_4x2 keeps one instance in a static field and looks intents up by area id
 * when it binds clicks.
 */
package com.ralrazo.Widget.astro;

import android.content.Intent;
import android.util.SparseArray;

import com.ralrazo.Widget.WidgetHelper;

class Astro4x2Intents extends SparseArray<Intent> {
	Astro4x2Intents() {
		super();
        // The provider's class name is passed with every entry, so each intent is built for the
        // 4x2 size rather than the 4x3 one.
        String countName = AstroWidgetProvider_4x2.class.getName();
        
        put(R.id.widget_loading_astro_date, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_date, countName));
        put(R.id.widget_loading_astro_weather_icon, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_weather_icon, countName));
        put(R.id.widget_loading_astro_nexthour, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_nexthour, countName));
        put(R.id.widget_loading_astro_hour, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_hour, countName));
        put(R.id.widget_loading_astro_xindex, WidgetHelper.createAstroRefreshIntent(R.id.widget_loading_astro_xindex, countName));
        
    }
}
