/*
 * Clears stored game details on a background thread. Then, on the main thread, it resets the list
 * adapter and refills it from the view's current app list. The untyped AsyncTask overrides only
 * forward to the typed helpers.
 */
package com.nd.commplatform.promot_obf;

import android.os.AsyncTask;

import com.nd.commplatform.widget.NdGameListView;

public final class CacheClearTask extends AsyncTask {
	final NdGameListView listView;

	CacheClearTask(NdGameListView ndGameListView) {
		this.listView = ndGameListView;
	}

	protected Void clearCache(Void[] params) {
		GameDatabase.clearGameDetails();
		return null;
	}

	protected void onCacheCleared(Void result) {
		super.onPostExecute(result);
		NdGameListView.getGameListAdapter(this.listView).reset();
		NdGameListView.getGameListAdapter(this.listView).refresh();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return clearCache((Void[]) params);
	}

	@Override
    protected void onPostExecute(Object result) {
		onCacheCleared((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
