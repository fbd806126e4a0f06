package com.nd.commplatform.promot_obf;

import android.os.AsyncTask;

import com.nd.commplatform.widget.NdGameListView;

public final class CacheClearTask extends AsyncTask {
	final NdGameListView listView;

	CacheClearTask(NdGameListView ndGameListView) {
		this.listView = ndGameListView;
	}

	/**
	 * Runs on the background thread, so the database work stays off the UI thread.
	 */
	protected Void clearCache(Void[] paramArrayOfVoid) {
		GameDatabase.clearGameDetails();
		return null;
	}

	protected void onCacheCleared(Void paramVoid) {
		super.onPostExecute(paramVoid);
		// The adapter is reset before refresh so it refills from the current app list.
		NdGameListView.getGameListAdapter(this.listView).reset();
		NdGameListView.getGameListAdapter(this.listView).refresh();
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfObject) {
		return clearCache((Void[]) paramArrayOfObject);
	}

	@Override
    protected void onPostExecute(Object paramObject) {
		onCacheCleared((Void) paramObject);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
