/*
 * Reloads the first page of a topic's scenes and replaces the detail grid contents. onPreExecute
 * prepares an empty result holder. doInBackground records the start time and asks the parser for
 * 20 scenes from a zero cursor, using the topic's id and status. On success onPostExecute stores
 * the start time, shows the scenes and saves the result cursor for TopicDetailMoreTask. On failure
 * it clears the grid and shows the failure text.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.data.SceneParser;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.SceneListResult;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;
import com.ralrazo.scenelib.common.AvatarLoader;

import java.util.ArrayList;
import android.content.Context;

class TopicDetailRefreshTask extends AsyncTask<Void, Void, Integer>{
		SceneListResult result;
		long startTime;
		StringBuilder errorLog = new StringBuilder();
		final TopicDetailFragment fragment;

		TopicDetailRefreshTask(TopicDetailFragment fragment){
			this.fragment = fragment;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			startTime = System.currentTimeMillis();
			return SceneParser.getInstance().loadScenes(fragment.getActivity(), result, fragment.getTopic().topicId, 0L, 20, fragment.getTopic().status, errorLog);
		}
		@Override
		protected void onPostExecute(Integer returnCode) {
			super.onPostExecute(returnCode);
			try{
				fragment.isLoadingMore = false;
				fragment.gridRefreshView.onRefreshComplete();
				// isLoadingMore and the refresh view are reset before this check, so a detached or
				// cancelled task still stops the spinner.
				if(!fragment.isAdded() || isCancelled()){
					return;
				}
				boolean hasData = false;
				if(returnCode == 0){
					fragment.gridRefreshView.getHeaderLayout().setLastUpdatedLabel(AvatarLoader.formatTime(startTime));
					fragment.getActivity().getSharedPreferences(
							"SCENE_UPDATE_TIME", Context.MODE_MULTI_PROCESS).edit()
							.putLong(fragment.getUpdateTimeKey(), startTime)
							.commit();
					ArrayList<SceneInfo> scenes = result.scenes;
					fragment.gridAdapter.setScenes(scenes);
					if(!scenes.isEmpty()){
						fragment.gridRefreshView.setMode(Mode.BOTH);
						// createTime is multiplied by 1000 before it reaches the view, e.g.
						// 1,600,000,000 becomes 1,600,000,000,000.
						fragment.gridRefreshView.setLatestTime(scenes.get(0).createTime * 1000L);
						fragment.gridRefreshView.setTimeScrollEnabled(true);
						fragment.lastUpdateTime = result.cursor;
						hasData = true;
					}else{
						fragment.gridRefreshView.setMode(Mode.PULL_FROM_START);
					}
					// An empty first page makes hasMore false, which also switches the pull
					// labels.
					fragment.hasMore = scenes.size() != 0;
					fragment.gridRefreshView.setTimeBarVisibility(View.GONE);
					if(!fragment.hasMore){
						fragment.updatePullLabels();
					}
					fragment.gridAdapter.notifyDataSetChanged();
					fragment.emptyView.setText(R.string.scene_city_empty);	
				}else{
					fragment.gridAdapter.clearScenes();
					fragment.gridAdapter.notifyDataSetChanged();
					fragment.emptyView.setText(R.string.scene_load_failed);
					fragment.gridRefreshView.setMode(Mode.PULL_FROM_START);
				}
				fragment.showContent(hasData);
				fragment.gridRefreshView.setVisibility(View.VISIBLE);
			}catch (Exception e) {
				e.printStackTrace();
				// If anything above throws, the view is still shown, with only pulling from the
				// top available.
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
			result = new SceneListResult();
			result.scenes = new ArrayList<SceneInfo>();
			result.cursor = 0;
			result.total = 0;
		}
		
	}
