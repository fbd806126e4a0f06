/*
 * Fetches the detail JSON from the activity's detailUrl on a background thread and parses it into
 * activity.detailInfo. Then, on the main thread, it hides the loading view and fills the screen
 * when parsing succeeded.
 */
package com.ralrazo.UI1.detail.index;

import android.os.AsyncTask;

import com.ralrazo.UI1.detail.parse.DetailJsonParser;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

class LoadDetailTask extends AsyncTask<String, Void, Integer> {
	final DetailIndexAty activity;

	LoadDetailTask(DetailIndexAty detailIndexAty) {
		activity = detailIndexAty;
	}

	@Override
	protected Integer doInBackground(String... params) {
		RequestUrl req = new RequestUrl(activity.detailUrl);
		NetworkUtil network = new NetworkUtil(activity);
		StringBuffer buffer = new StringBuffer();
		int statusCode = network.request(req.toString(), buffer);
		activity.detailInfo = DetailJsonParser.parseIndexInfo(activity, buffer.toString());
		return statusCode;
	}

	@Override
	protected void onPostExecute(Integer result) {
		activity.refreshView.hideLoading();
		// After a failed parse, detailInfo is null and the loading view is hidden with nothing
		// filled in.
		if (activity.detailInfo != null) {
			activity.fillViews();
		}
	}
}
