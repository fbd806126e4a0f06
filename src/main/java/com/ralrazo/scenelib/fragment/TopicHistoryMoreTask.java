/*
 * Loads the next page of topics for the topic history list and appends them. onPreExecute trims
 * old topics and allocates the list. doInBackground passes that list to the parser with the
 * fragment's lastUpdateTime as the cursor. onPostExecute resets the footer labels and appends any
 * results.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.data.SceneParser;
import com.ralrazo.scenelib.model.TopicInfo;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.ILoadingLayout;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;

import java.util.ArrayList;

class TopicHistoryMoreTask extends AsyncTask<Void, Void, Integer>{
		/**
		 * Holds topics, not scenes; onPreExecute makes a fresh list for each run.
		 */
		ArrayList<TopicInfo> scenes;
		StringBuilder errorLog = new StringBuilder();
		final TopicHistoryFragment fragment;

		TopicHistoryMoreTask(TopicHistoryFragment fragment){
			this.fragment = fragment;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return SceneParser.getInstance().loadTopics(fragment.getActivity(), scenes, fragment.lastUpdateTime, 20, 0, errorLog);
		}
		@Override
		protected void onPostExecute(Integer returnCode) {
			super.onPostExecute(returnCode);
			try{
				fragment.isLoadingMore = false;
				fragment.listRefreshView.onRefreshComplete();
				fragment.listRefreshView.setMode(Mode.BOTH);
				if(!fragment.isAdded() || isCancelled()){
					return;
				}
				ILoadingLayout p = fragment.listRefreshView.getFooterLayout();
				final String label = fragment.getString(R.string.scene_loading_more);
				p.setRefreshingLabel(label);
				p.setReleaseLabel(label);
				p.setPullLabel(label);
				p.setLastUpdatedLabel(null);
				if(returnCode == 0){
					if(!scenes.isEmpty()){
						// The last topic's createTime becomes the cursor for the next page.
						fragment.lastUpdateTime = scenes.get(scenes.size() - 1).createTime;
						fragment.listAdapter.appendTopics(scenes);
					}
					// An empty page ends paging; a nonzero return code leaves hasMore and the list
					// as they were.
					fragment.hasMore = scenes.size() != 0;
					if(!fragment.hasMore){
						fragment.updatePullLabels();
					}
					fragment.listAdapter.notifyDataSetChanged();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			fragment.isLoadingMore = true;
			scenes = new ArrayList<TopicInfo>();
			fragment.listAdapter.trimOldTopics();
		}
	}
