/*
 * Loads the next page of city scenes for the grid fragment in the background and appends them to
 * the grid. onPreExecute marks the fragment busy, allocates a fresh result list and trims older
 * adapter scenes. doInBackground passes that list to the repository with the current city code and
 * the fragment's lastUpdateTime as the cursor. onPostExecute runs on the main thread: it resets
 * the refresh state, advances the cursor and appends the results, then posts a notifier to redraw
 * the grid.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.ILoadingLayout;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;

import java.util.ArrayList;

	class CityGridMoreTask extends AsyncTask<Void, Void, Integer>{
		ArrayList<SceneInfo> scenes;
		StringBuilder errorLog = new StringBuilder();
		final CityGridFragment fragment;
		CityGridMoreTask(CityGridFragment fragment){
			this.fragment = fragment;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return SceneRepository.getInstance().fetchCityScenes(fragment.getActivity(), scenes, WeatherBackgroundManager.getInstance(fragment.context).getCurrentCity().getCityCode(), 1, fragment.lastUpdateTime, 20, errorLog);					
		}
		@Override
		protected void onPostExecute(Integer returnCode) {
			super.onPostExecute(returnCode);
			try{
				// The busy flag and refresh view are reset before the isAdded check, so a detached
				// or cancelled task still ends the footer spinner.
				fragment.isLoadingMore = false;
				fragment.gridRefreshView.onRefreshComplete();
				fragment.gridRefreshView.setMode(Mode.BOTH);
				if(!fragment.isAdded() || isCancelled()){
					return;
				}
				ILoadingLayout p = fragment.gridRefreshView.getFooterLayout();
				final String label = fragment.getString(R.string.scene_loading_more);
				p.setRefreshingLabel(label);
				p.setReleaseLabel(label);
				p.setPullLabel(label);
				p.setLastUpdatedLabel(null);
				if(returnCode == 0){
					if(!scenes.isEmpty()){
						// The cursor becomes the last scene's createTime, and the next request
						// starts from there.
						fragment.lastUpdateTime = scenes.get(scenes.size() - 1).createTime;
						fragment.gridAdapter.appendScenes(scenes);
					}
					// An empty page means there is no more data; a nonzero return code leaves
					// hasMore unchanged.
					fragment.hasMore = scenes.size() != 0;
					if(!fragment.hasMore){
						fragment.showNoMoreData();
					}
					fragment.getView().post(new CityGridMoreNotifier(this));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			fragment.isLoadingMore = true;
			scenes = new ArrayList<SceneInfo>();
			fragment.gridAdapter.trimOldScenes();
		}
		
	}
