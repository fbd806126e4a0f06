/*
 * Startup load for the game list. It reads the cached config on a background thread. Then, on the
 * main thread, it fills missing last-modified markers with empty strings, shows the cached ads and
 * apps, and requests an update.
 */
package com.nd.commplatform.promot_obf;

import android.os.AsyncTask;

import com.nd.commplatform.widget.NdGameListView;

public final class GameListRefreshTask extends AsyncTask {
	final NdGameListView listView;

	public GameListRefreshTask(NdGameListView ndGameListView) {
		this.listView = ndGameListView;
	}

	protected Void loadInBackground(Void[] params) {
	    
	    NdGameListView.loadCachedConfig(this.listView);
		return null;
	}

	protected void onLoadFinished(Void result) {
		super.onPostExecute(result);

		// The UI work is skipped if the current thread has been interrupted.
		if (!Thread.currentThread().isInterrupted()) {

			// Empty strings let ConfigResponseListener call equals on the stored markers. Any
			// non-empty marker in the response then counts as changed.
			if (NdGameListView.getAppLastModified(this.listView) == null) {
				NdGameListView.setAppLastModified(this.listView, "");
			}
			if (NdGameListView.getAdsLastModified(this.listView) == null) {
				NdGameListView.setAdsLastModified(this.listView, "");
			}
			
			NdGameListView.getAdsView(this.listView).setAds(NdGameListView.getAds(this.listView));
			NdGameListView.getGameListAdapter(this.listView).refresh();
			NdGameListView.requestUpdate(this.listView);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadInBackground((Void[]) params);
	}

	@Override
    protected void onPostExecute(Object result) {
		onLoadFinished((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
