package com.ralrazo.UI1.weather.view.card.loader;

import android.content.Context;
import android.text.TextUtils;

import com.nd.calendar.request.RequestTask;
import com.nd.calendar.request.ResultCallback;

import org.json.JSONObject;

/**
 * Loads a JSON object from a URL for a PresenterView: showLoading, then (on the main thread)
 * hideLoading and showData with the reply, or showNoData when the request failed.
 */
public class BasePresenter {
	protected final Context context;
	protected final PresenterView view;

	public BasePresenter(Context context, PresenterView view) {
		this.context = context;
		this.view = view;
	}

	public void load(String url) {
		if (TextUtils.isEmpty(url)) {
			view.showNoData();
			return;
		}
		view.showLoading();
		RequestTask.createWithUrl(context, url).execute(new ResultCallback() {
			@Override
			public void onResult(boolean success, JSONObject result) {
				view.hideLoading();
				if (success && result != null) {
					view.showData(result.toString());
				} else {
					view.showNoData();
				}
			}
		});
	}
}
