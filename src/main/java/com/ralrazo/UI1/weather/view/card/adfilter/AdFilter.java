package com.ralrazo.UI1.weather.view.card.adfilter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.calendar.request.NetworkUtil;
import com.ralrazo.CommData.AdItem;
import com.ralrazo.analytics.CalendarAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports third-party ads (ad places with src 2): the items that carry report addresses
 * (filterValid), and an exposure (type 1, each item's onShow address) or a click (type 2, its
 * onClick address), fetched in the background and counted under the event with the item's id.
 */
public class AdFilter {
	public static final int TYPE_SHOW = 1;
	public static final int TYPE_CLICK = 2;

	/** The items that have an exposure or a click address; null for a null list. */
	public List<AdItem> filterValid(List<AdItem> items) {
		if (items == null) {
			return null;
		}
		List<AdItem> valid = new ArrayList<AdItem>();
		for (AdItem item : items) {
			if (item != null && (!TextUtils.isEmpty(item.onShow) || !TextUtils.isEmpty(item.onClick))) {
				valid.add(item);
			}
		}
		return valid;
	}

	/** Sends the type's report of each item and counts it under event. */
	public void loadAds(Context context, List<AdItem> items, int type, int event) {
		if (items == null) {
			return;
		}
		final Context appContext = context.getApplicationContext();
		final List<String> urls = new ArrayList<String>();
		for (AdItem item : items) {
			String url = type == TYPE_CLICK ? item.onClick : item.onShow;
			if (!TextUtils.isEmpty(url)) {
				urls.add(url);
			}
			CalendarAnalytics.trackEventWithLabel(context, event, item.id);
		}
		if (urls.isEmpty()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				NetworkUtil network = new NetworkUtil(appContext);
				for (String url : urls) {
					network.request(url, new StringBuffer());
				}
			}
		}, "AdReport").start();
	}
}
