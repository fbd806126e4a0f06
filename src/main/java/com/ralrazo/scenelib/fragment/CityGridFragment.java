package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;

/** The Scene tab's photos of the current city, newest first, paged by their post time. */
public class CityGridFragment extends BaseDataCol2ListFragment {
	@Override
	protected String getUpdateTimeKey() {
		return "city";
	}

	@Override
	protected AsyncTask<Void, Void, Integer> newRefreshTask() {
		return new CityGridRefreshTask(this);
	}

	@Override
	protected AsyncTask<Void, Void, Integer> newLoadMoreTask() {
		return new CityGridMoreTask(this);
	}
}
