/*
 * Applies a page result to the pager's list: on success it sets the title, clears the list first
 * when a pull-down refresh is running, appends the parsed items and advances pageIndex; an empty
 * page marks the end of the data.
 */
package com.ralrazo.UI1.information;

import android.view.View;

import com.ralrazo.UI1.news.bean.NewsCardInfo;
import com.ralrazo.UI1.weather.bean.NewsEntity;
import com.google.gson.Gson;
import com.nd.calendar.request.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies one page of results. A failed status only completes the pull refresh.
 */
class NewsDataCallback implements ResultCallback {
    final InformationDetailPager pager;
    
    NewsDataCallback(InformationDetailPager informationDetailPager) {
	this.pager = informationDetailPager;
    }
    
    @Override
    public void onResult(boolean status, JSONObject result) {
	if (status) {
	    pager.listView.setVisibility(View.VISIBLE);
	    pager.emptyView.setVisibility(View.GONE);

	    try {
		boolean hasMoreData = false;

		// getString throws when title is missing, which skips the rest of this branch through the
		// catch.
		String title = result.getString("title");
		pager.titleView.setText(title);

		if (pager.isRefreshing) {
		    for (int i = 0; i < pager.newsList.size(); i++) {
			pager.newsList.clear();
		    }
		    pager.adapter.notifyDataSetChanged();
		}

		JSONArray messageArray = result
			.optJSONArray("items");

		if (messageArray != null) {
		    Gson gson = new Gson();
		    // The whole result is parsed by Gson, and the loop below reads as many parsed items as
		    // the raw array holds.
		    pager.newsEntity = gson.fromJson(result.toString(),
			    NewsEntity.class);

		    if (messageArray.length() != 0) {
			for (int i = 0; i < messageArray.length(); i++) {
			    NewsCardInfo testinfo = pager.newsEntity.items
				    .get(i);
			    pager.newsList.add(testinfo);
			}

			// E.g. after page 2 returns items, pageIndex becomes 3 for the next pull-up.
			pager.pageIndex++;
			pager.freshLoad = false;

			hasMoreData = true;

		    } else {
			pager.listView.setHasMoreData(false);

			// Only a fresh load with no items hides the list and shows the empty text; an empty
			// later page just stops loading more.
			if (pager.freshLoad) {
			    pager.listView.setVisibility(View.GONE);
			    pager.emptyTextView.setVisibility(View.VISIBLE);
			}
		    }

		    pager.adapter.notifyDataSetChanged();
		    pager.listView.onPullDownRefreshComplete();
		    pager.listView.onPullUpRefreshComplete();

		    pager.listView.setHasMoreData(hasMoreData);
		    

		} else {
		    pager.listView.onPullDownRefreshComplete();
		    pager.listView.onPullUpRefreshComplete();
		    pager.showContent();
		}

	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} else {
	    pager.listView.onPullDownRefreshComplete();
	    pager.listView.onPullUpRefreshComplete();
	}
    }
}
