/*
 * Applies one page of the news response to NewsListActivity's shared state. On success it sets the
 * title, clears newsList when a pull down started the request, parses the reply with Gson, appends
 * its items, advances the page and tells the list whether more pages exist. A reply with no items
 * array, or whose first item carries a type key, switches to the no-network view.
 */
package com.ralrazo.UI1.news;

import android.util.Log;
import android.view.View;

import com.ralrazo.UI1.news.adapter.NewsCardAdapter;
import com.ralrazo.UI1.weather.bean.NewsEntity;
import com.google.gson.Gson;
import com.nd.calendar.request.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles one page response. A failed request completes the pull refresh, and on the no-network
 * view shows that view again.
 */
class NewsResponseListener implements ResultCallback {
	NewsListActivity activity;

	NewsResponseListener(NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, JSONObject result) {
		if (success) {
			activity.refreshListView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			try {
				String title = result.getString("title");
				activity.titleView.setText(title);
				try {
					if (activity.isRefreshing) {
						for (int i = 0; i < activity.newsList.size(); i++) {
							activity.newsList.clear();
						}
						activity.adapter.notifyDataSetChanged();
					}
					JSONArray arr = result.optJSONArray("items");
					if (arr != null) {
						JSONObject first = arr.optJSONObject(0);
						if(first != null && first.has("type")){
							Log.e("type","type");
							activity.showNoNetwork();
						}else{
							Gson gs = new Gson();
							activity.newsEntity = gs.fromJson(result.toString(),
									NewsEntity.class);
							boolean hasMore = true;
							// Items are copied by index from the parsed entity, using the raw
							// array's length as the count.
							if (arr.length() != 0) {
								for (int i = 0; i < arr.length(); i++) {
									activity.newsList
											.add(activity.newsEntity.items.get(i));
								}
								// The page advances only on a non-empty reply, so after an empty
								// one the next pull up asks for the same page.
								activity.page = activity.page + 1;
							} else {
								activity.refreshListView.setHasMoreData(false);
								hasMore = false;
							}
							if (activity.firstLoad) {
								activity.firstLoad = false;
								// The adapter gets newsList itself, so later appends show once
								// notifyDataSetChanged runs.
								activity.adapter = new NewsCardAdapter(
										activity, activity.newsList);
								activity.listView.setAdapter(activity.adapter);
							}
							activity.adapter.notifyDataSetChanged();
							// Both completions are called because the request may have come from
							// either a pull down or a pull up.
							activity.refreshListView.onPullDownRefreshComplete();
							activity.refreshListView.onPullUpRefreshComplete();
							activity.refreshListView.setHasMoreData(hasMore);
						}
					}else{
						activity.showNoNetwork();
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.refreshListView.onPullDownRefreshComplete();
					activity.refreshListView.onPullUpRefreshComplete();
					activity.showNoNetwork();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			// A retry from the no-network view that fails shows that view again, which clears
			// startLoading's animation so the next tap retries.
			if (activity.emptyView.getVisibility() == View.VISIBLE) {
				activity.showNoNetwork();
			}
		}
	}
}
