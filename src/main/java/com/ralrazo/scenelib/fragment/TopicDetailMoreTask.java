/*
 * Loads the next page of a topic's scenes and appends them to the topic detail grid. onPreExecute
 * builds an empty SceneListResult. doInBackground passes it to the parser with the topic id, the
 * topic status and the fragment's lastUpdateTime. onPostExecute resets the refresh state, advances
 * the cursor from the result and appends the scenes.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.data.SceneParser;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.SceneListResult;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.ILoadingLayout;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;

import java.util.ArrayList;

class TopicDetailMoreTask extends AsyncTask<Void, Void, Integer>{
		SceneListResult result;
		StringBuilder errorLog = new StringBuilder();
		final TopicDetailFragment fragment;
		TopicDetailMoreTask(TopicDetailFragment fragment){
			this.fragment = fragment;
		}
		@Override
		protected Integer doInBackground(Void... params) {
			// With no topic the task returns 0, which onPostExecute treats as success; the
			// still-empty result then sets hasMore to false.
			if(fragment.getTopic() == null){
				return 0;
			}else{
				return SceneParser.getInstance().loadScenes(fragment.getActivity(), result, fragment.getTopic().topicId, fragment.lastUpdateTime, 20, fragment.getTopic().status, errorLog);
			}
		}
		@Override
		protected void onPostExecute(Integer returnCode) {
			super.onPostExecute(returnCode);
			try{
				fragment.isLoadingMore = false;
				fragment.gridRefreshView.onRefreshComplete();
				fragment.gridRefreshView.setMode(Mode.BOTH);
				// The footer spinner and BOTH mode are reset even when the fragment is detached.
				if(!fragment.isAdded() || isCancelled()){
					return;
				}
				ILoadingLayout p = fragment.gridRefreshView.getFooterLayout();
				final String label = fragment.getString(R.string.scene_loading_more);
				p.setRefreshingLabel(label);
				p.setReleaseLabel(label);
				p.setPullLabel(label);
				p.setLastUpdatedLabel(null);
				ArrayList<SceneInfo> scenes = result.scenes;
				if(returnCode == 0){
					if(!scenes.isEmpty()){
						// The cursor comes from the result's cursor field, not from the last
						// scene's createTime.
						fragment.lastUpdateTime = result.cursor;
						fragment.gridAdapter.appendScenes(scenes);
					}
					fragment.hasMore = scenes.size() != 0;
					if(!fragment.hasMore){
						fragment.updatePullLabels();
					}
					fragment.gridAdapter.notifyDataSetChanged();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			fragment.isLoadingMore = true;
			fragment.gridAdapter.trimOldScenes();
			result = new SceneListResult();
			result.scenes = new ArrayList<SceneInfo>();
			result.cursor = 0;
			result.total = 0;
		}
		
	}
