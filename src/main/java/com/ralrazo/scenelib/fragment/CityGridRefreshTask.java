/*
 * Reloads the first page of city scenes for the grid fragment and replaces the adapter contents.
 * onPreExecute captures the current city code and a fresh list on the main thread. doInBackground
 * records the start time and asks the repository for the first page with a zero cursor.
 * onPostExecute updates the labels, the stored update time, the pull mode and the load-more
 * cursor. Success and failure each post their own notifier to redraw the grid, and any exception
 * falls back to pull-from-start mode with the view shown.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;
import com.ralrazo.scenelib.common.AvatarLoader;

import java.util.ArrayList;
import android.content.Context;

	class CityGridRefreshTask extends AsyncTask<Void, Void, Integer>{
		ArrayList<SceneInfo> scenes;
		String cityCode;
		long startTime;
		StringBuilder errorLog = new StringBuilder();
		final CityGridFragment fragment;

		CityGridRefreshTask(CityGridFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			startTime = System.currentTimeMillis();
			return SceneRepository.getInstance().fetchCityScenes(fragment.getActivity(), scenes, cityCode, 1, 0L, 20, errorLog);
		}
		
		@Override
		protected void onPostExecute(Integer returnCode) {
			super.onPostExecute(returnCode);
			try{
				((UIMainActivity) fragment.getActivity().getParent()).removeNewSceneFlag();
				fragment.isLoadingMore = false;
				fragment.gridRefreshView.onRefreshComplete();
				if(!fragment.isAdded() || isCancelled()){
					return;
				}
				boolean hasData = false;
				if(returnCode == 0){
					fragment.gridRefreshView.getHeaderLayout().setLastUpdatedLabel(AvatarLoader.formatTime(startTime));
					// The fetch start time, not the finish time, is saved under the fragment's key
					// in the shared SCENE_UPDATE_TIME preferences.
					fragment.getActivity().getSharedPreferences(
							"SCENE_UPDATE_TIME", Context.MODE_MULTI_PROCESS).edit()
							.putLong(fragment.getUpdateTimeKey(), startTime)
							.commit();
					fragment.gridAdapter.setScenes(scenes);
					if(!scenes.isEmpty()){
						fragment.gridRefreshView.setMode(Mode.BOTH);
						// createTime is scaled by 1000 before it is passed to the view, e.g.
						// 1,500,000,000 becomes 1,500,000,000,000.
						fragment.gridRefreshView.setLatestTime(scenes.get(0).createTime * 1000L);
						fragment.gridRefreshView.setTimeScrollEnabled(true);
						// The next-page cursor is the last scene's createTime, not a server cursor
						// as in TopicDetailRefreshTask.
						fragment.lastUpdateTime = scenes.get(scenes.size() - 1).createTime;
						// The newest scene's createTime is cached per city code.
						SceneCache.getInstance(fragment.context).saveCityLastScene(cityCode, scenes.get(0).createTime);
						hasData = true;
					}else{
						fragment.gridRefreshView.setMode(Mode.PULL_FROM_START);
					}
					fragment.hasMore = scenes.size() != 0;
					fragment.gridRefreshView.setTimeBarVisibility(View.GONE);
					if(!fragment.hasMore){
						fragment.showNoMoreData();
					}
					fragment.getView().post(new CityGridSuccessNotifier(this));
					fragment.emptyView.setText(R.string.scene_city_empty);	
				}else{
					// On failure the old scenes are cleared, so the empty view shows the
					// load-failed text.
					fragment.gridAdapter.clearScenes();
					fragment.getView().post(new CityGridFailureNotifier(this));
					fragment.emptyView.setText(R.string.scene_load_failed);
					fragment.gridRefreshView.setMode(Mode.PULL_FROM_START);
				}
				fragment.showContent(hasData);
				fragment.gridRefreshView.setVisibility(View.VISIBLE);
			}catch (Exception e) {
				e.printStackTrace();
				try{
					fragment.gridRefreshView.setMode(Mode.PULL_FROM_START);
					fragment.gridRefreshView.setVisibility(View.VISIBLE);
				}catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			fragment.isLoadingMore = true;
			scenes = new ArrayList<SceneInfo>();
			cityCode = WeatherBackgroundManager.getInstance(fragment.context).getCurrentCity().getCityCode();
		}
		
	}
