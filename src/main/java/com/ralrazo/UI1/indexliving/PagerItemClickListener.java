/*
 * Handles a tap on a whole tip page: it opens the tip's extra action, records an analytics event
 * and adds the gender of the page's item and the city name as extras.
 */
package com.ralrazo.UI1.indexliving;

import android.content.Intent;
import android.view.View;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.detail.DetailItem;
import com.ralrazo.analytics.CalendarAnalytics;

class PagerItemClickListener implements View.OnClickListener {
	final SexPagerAdapter adapter;

	PagerItemClickListener(SexPagerAdapter adapter2) {
		this.adapter = adapter2;
	}

	@Override
	public void onClick(View v) {
		Intent intent = ActionUrlRouter.createIntentForUrl(adapter.context,
				adapter.tipInfo.getExtra());
		if (intent != null) {
			CalendarAnalytics.trackEvent(adapter.context, 140102);
			// The tag is the DetailItem that instantiateItem set on this page view, so the cast
			// depends on that binding having run first.
			intent.putExtra("gender", ((DetailItem) v.getTag()).gender);
			intent.putExtra("cityName", adapter.weatherInfo.getCityName());
			adapter.context.startActivity(intent);
		}
	}

}
