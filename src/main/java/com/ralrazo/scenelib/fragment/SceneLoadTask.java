/*
 * Loads one page of hot scenes off the UI thread and merges it into HotListFragment's grid.
 * onPreExecute flags loading and allocates a fresh list. doInBackground has the repository fill
 * that list, starting from the fragment's selectPosition and lastUpdateTime cursor. onPostExecute
 * appends the page, advances the cursor and updates hasMore.
 */
package com.ralrazo.scenelib.fragment;

import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;

import java.util.ArrayList;

/*
 * 加载热门情景列表
 */
class SceneLoadTask extends AsyncTask<Void, Void, Integer>  {
	final HotListFragment fragment;
	// 情景对象列表
	ArrayList<SceneInfo> sceneList;
	StringBuilder queryBuilder = new StringBuilder();
	
	SceneLoadTask(HotListFragment fragment) {
		this.fragment = fragment;
	}
	
	protected Integer doInBackground(Void... params) {
		// Asks for a page of 20 scenes. onPostExecute treats a result of 0 as success.
		return SceneRepository.getInstance().fetchHotScenes(
				fragment.getActivity(), 
				sceneList, 
				fragment.selectPosition, 
				fragment.lastUpdateTime, 
				20, 
				queryBuilder);
	}

	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		// Stops before touching any views if the task was cancelled or the fragment is no longer
		// added.
		if (isCancelled() 
				|| !fragment.isAdded()) {
			return;
		}
		
		fragment.isLoadingMore = false;
		
		fragment.gridRefreshView.onRefreshComplete();
		
		// 配置上拉下拉控件
		fragment.gridRefreshView.setMode(Mode.BOTH);
		
		// For any non-zero result, the cursor, the adapter contents and hasMore stay as they were.
		if (result == 0) {
			// 保存游标点数据
			if (!sceneList.isEmpty()) {
				// The last item's hotScore and createTime become the cursor for the next page.
				fragment.selectPosition = sceneList.get(sceneList.size() - 1).hotScore;
				fragment.lastUpdateTime = sceneList.get(sceneList.size() - 1).createTime;
				fragment.gridAdapter.appendScenes(sceneList);
			}
    		
			// An empty page marks the end. For example, a response with 0 items sets hasMore to
			// false and shows the no-more-data notice.
			fragment.hasMore = (sceneList.size() != 0);
			if (!fragment.hasMore) {
				fragment.showNoMoreData();
			}
			fragment.gridAdapter.notifyDataSetChanged();
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		
		fragment.isLoadingMore = true;
		// A new list on each run means onPostExecute sees only this page's items.
		sceneList = new ArrayList<SceneInfo>();
		fragment.gridAdapter.trimOldScenes();
	}
}
