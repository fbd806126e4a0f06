/*
 * Reloads the first page of hot scenes for the hot grid fragment and replaces the adapter items.
 * doInBackground records the start time and requests 30 scenes with a zero score and zero time
 * cursor. If the fragment is still added and the task was not cancelled, onPostExecute updates the
 * header label, saves the start time under the "hot" key, and sets the pull mode and the load-more
 * cursor.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;
import com.ralrazo.scenelib.common.AvatarLoader;

import java.util.ArrayList;
import android.content.Context;

	class HotGridRefreshTask extends AsyncTask<Void, Void, Integer>{
		ArrayList<SceneInfo> scenes;
		StringBuilder errorLog = new StringBuilder();
		long startTime;
		final HotGridFragment fragment;
		
		HotGridRefreshTask(HotGridFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			startTime = System.currentTimeMillis();
			return SceneRepository.getInstance().fetchHotScenes(
					fragment.getActivity(), scenes, 0, 0L, 30, errorLog);
		}
		
		@Override
		protected void onPostExecute(Integer returnCode) {
			super.onPostExecute(returnCode);
			// Because this check runs first, neither isLoadingMore nor the refresh view is reset
			// for a detached or cancelled task.
			if(!fragment.isAdded() || isCancelled()){
				return;
			}
			fragment.isLoadingMore = false;
			fragment.gridRefreshView.onRefreshComplete();
			boolean hasData = false;
			if(returnCode == 0){
				fragment.gridRefreshView.getHeaderLayout().setLastUpdatedLabel(AvatarLoader.formatTime(startTime));
				fragment.gridAdapter.setItems(scenes);
				fragment.context.getSharedPreferences(
						"SCENE_UPDATE_TIME", Context.MODE_MULTI_PROCESS).edit()
						.putLong("hot", startTime)
						.commit();
				if(!scenes.isEmpty()){
					fragment.gridRefreshView.setMode(Mode.BOTH);
					fragment.gridRefreshView.setLatestTime(scenes.get(0).createTime * 1000L);
					fragment.gridRefreshView.setTimeScrollEnabled(true);
					// hasMore is set to true only here. An empty first page leaves it at its
					// previous value, which the check below then reads.
					fragment.hasMore = true;
					// The last scene's hotScore and createTime form the cursor that
					// HotGridMoreTask sends next.
					fragment.selectPosition = scenes.get(scenes.size() - 1).hotScore;
					fragment.lastUpdateTime = scenes.get(scenes.size() - 1).createTime;
					hasData = true;
				}else{
					fragment.gridRefreshView.setMode(Mode.PULL_FROM_START);
				}
				fragment.gridRefreshView.setTimeBarVisibility(View.GONE);
				if(!fragment.hasMore){
					fragment.updatePullLabels();
				}
				fragment.gridAdapter.notifyDataSetChanged();
			}else{
				// On failure the adapter keeps its previous items.
				fragment.gridRefreshView.setMode(Mode.PULL_FROM_START);
				fragment.emptyView.setText(R.string.scene_load_failed);
			}
			fragment.showContent(hasData);
			fragment.gridRefreshView.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			fragment.isLoadingMore = true;
			scenes = new ArrayList<SceneInfo>();
		}
	}
