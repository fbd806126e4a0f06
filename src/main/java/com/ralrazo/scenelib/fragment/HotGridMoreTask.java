/*
 * Requests the next page of 30 hot scenes and appends them to the hot grid. The fragment's
 * selectPosition and lastUpdateTime together form the cursor passed to the repository, and
 * onPostExecute advances both from the last scene returned.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;

import java.util.ArrayList;

	class HotGridMoreTask extends AsyncTask<Void, Void, Integer>{
		ArrayList<SceneInfo> scenes;
		StringBuilder errorLog = new StringBuilder();
		final HotGridFragment fragment;
		
		HotGridMoreTask(HotGridFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			return SceneRepository.getInstance().fetchHotScenes(fragment.getActivity(), scenes, fragment.selectPosition, fragment.lastUpdateTime, 30, errorLog);					
		}
		
		@Override
		protected void onPostExecute(Integer returnCode) {
			super.onPostExecute(returnCode);
			// A cancelled or detached task returns here, before isLoadingMore or the refresh view
			// is touched.
			if(isCancelled() || !fragment.isAdded()){
				return;
			}
			fragment.isLoadingMore = false;
			fragment.gridRefreshView.onRefreshComplete();
			fragment.gridRefreshView.setMode(Mode.BOTH);
			if(returnCode == 0){
				if(!scenes.isEmpty()){
					fragment.selectPosition = scenes.get(scenes.size() - 1).hotScore;
					fragment.lastUpdateTime = scenes.get(scenes.size() - 1).createTime;
					fragment.gridAdapter.addItems(scenes);
				}
				fragment.hasMore = scenes.size() != 0;
				if(!fragment.hasMore){
					fragment.updatePullLabels();
				}
				// The adapter is notified directly rather than through a posted Runnable.
				fragment.gridAdapter.notifyDataSetChanged();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			fragment.isLoadingMore = true;
			scenes = new ArrayList<SceneInfo>();
			fragment.gridAdapter.prepareLoadMore();
		}
	}
