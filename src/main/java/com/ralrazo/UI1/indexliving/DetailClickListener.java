/*
 * Opens the page behind a tapped tip image. With no url of its own it falls back to the tip's
 * extra action and passes the item's gender and the city name as extras; with a url it records a
 * labelled analytics event and opens that url. A null intent from the router means nothing is
 * started.
 */
package com.ralrazo.UI1.indexliving;

import android.content.Intent;
import android.view.View;

import com.ralrazo.R;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.detail.DetailItem;
import com.ralrazo.analytics.CalendarAnalytics;

class DetailClickListener implements View.OnClickListener {
	final SexPagerAdapter adapter;
	
	/**
	 * Action url for one image; null or empty selects the fallback branch in onClick.
	 */
	private String url;

	private DetailItem detail;

	public DetailClickListener(SexPagerAdapter adapter, String url,
			DetailItem detailItem) {
		this.adapter = adapter;
		this.url = url;
		this.detail = detailItem;
	}

	@Override
	public void onClick(View v) {
		if (url == null || url.equals("")) {
			Intent intent = ActionUrlRouter.createIntentForUrl(adapter.context,
					adapter.tipInfo.getExtra());
			if (intent != null) {
				CalendarAnalytics.trackEvent(adapter.context, 140102);
				intent.putExtra("gender", detail.gender);
				intent.putExtra("cityName", adapter.weatherInfo.getCityName());
				adapter.context.startActivity(intent);
			}
		} else {
			CalendarAnalytics.trackEventWithLabel(adapter.context, 460003,
					adapter.context.getString(R.string.indexliving));

			Intent intent = ActionUrlRouter.createIntentForUrl(adapter.context,
					url);
			if (intent != null) {
				adapter.context.startActivity(intent);
			}
		}
	}
	
}
