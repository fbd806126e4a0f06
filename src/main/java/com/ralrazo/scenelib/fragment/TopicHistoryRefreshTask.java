/*
 * Reloads the first page of topics for the topic history list and replaces the adapter's topics.
 * doInBackground records the start time and asks the parser for 20 topics from a zero cursor. On
 * success onPostExecute, on the main thread, updates the header label, stores the start time under
 * the fragment's update-time key, and sets the pull mode and the next-page cursor. On failure it
 * clears the list.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.data.SceneParser;
import com.ralrazo.scenelib.model.TopicInfo;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;
import com.ralrazo.scenelib.common.AvatarLoader;

import java.util.ArrayList;
import android.content.Context;

class TopicHistoryRefreshTask extends AsyncTask<Void, Void, Integer>{
		ArrayList<TopicInfo> topics;
		long startTime;
		StringBuilder errorLog = new StringBuilder();
		final TopicHistoryFragment fragment;

		
		TopicHistoryRefreshTask(TopicHistoryFragment fragment){
			this.fragment = fragment;
		}
		@Override
		protected Integer doInBackground(Void... params) {
			startTime = System.currentTimeMillis();
			return SceneParser.getInstance().loadTopics(fragment.getActivity(), topics, 0L, 20, 0, errorLog);
		}
		@Override
		protected void onPostExecute(Integer returnCode) {
			super.onPostExecute(returnCode);
			try{
				fragment.isLoadingMore = false;
				fragment.listRefreshView.onRefreshComplete();
				// The refresh view is completed before this check, so it stops even for a detached
				// or cancelled task.
				if(!fragment.isAdded() || isCancelled()){
					return;
				}
				boolean hasData = false;
				if(returnCode == 0){
					fragment.listRefreshView.getHeaderLayout().setLastUpdatedLabel(AvatarLoader.formatTime(startTime));
					fragment.getActivity().getSharedPreferences(
							"SCENE_UPDATE_TIME", Context.MODE_MULTI_PROCESS).edit()
							.putLong(fragment.getUpdateTimeKey(), startTime)
							.commit();
					fragment.listAdapter.setTopics(topics);
					if(!topics.isEmpty()){
						fragment.listRefreshView.setMode(Mode.BOTH);
						// lastUpdateTime becomes the last topic's createTime, which is the cursor
						// TopicHistoryMoreTask sends.
						fragment.lastUpdateTime = topics.get(topics.size() - 1).createTime;
						hasData = true;
					}else{
						fragment.listRefreshView.setMode(Mode.PULL_FROM_START);
					}
					// An empty first page sets hasMore to false and leaves only pull-from-start
					// mode.
					fragment.hasMore = topics.size() != 0;
					fragment.listRefreshView.setTimeBarVisibility(View.GONE);
					if(!fragment.hasMore){
						fragment.updatePullLabels();
					}
					fragment.listAdapter.notifyDataSetChanged();
					fragment.emptyView.setText(R.string.scene_city_empty);
				}else{
					fragment.listAdapter.clearTopics();
					fragment.listAdapter.notifyDataSetChanged();
					fragment.emptyView.setText(R.string.scene_load_failed);
					fragment.listRefreshView.setMode(Mode.PULL_FROM_START);
				}
				fragment.showContent(hasData);
				fragment.listRefreshView.setVisibility(View.VISIBLE);
			}catch (Exception e) {
				e.printStackTrace();
				// If anything above throws, the list is still made visible in pull-from-start
				// mode.
				try{
					fragment.listRefreshView.setMode(Mode.PULL_FROM_START);
					fragment.listRefreshView.setVisibility(View.VISIBLE);
				}catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			fragment.isLoadingMore = true;
			topics = new ArrayList<TopicInfo>();
		}
		
	}
