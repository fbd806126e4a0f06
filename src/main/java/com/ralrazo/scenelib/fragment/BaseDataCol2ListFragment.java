/*
 * Subclasses supply a preference key and two AsyncTask factories; onActivityCreated wires the
 * pull-to-refresh view, the two-column adapter and this fragment as refresh, last-item and click
 * listener. Loading is started by setting the view's mode and calling setRefreshing, and the pull
 * callbacks then launch the tasks. The tasks share hasMore, isLoadingMore and lastUpdateTime with
 * this class, which only reads isLoadingMore. The views and adapter exist only after
 * onActivityCreated, so refresh and setAdLayout must not be called earlier.
 */
package com.ralrazo.scenelib.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.R;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailActivity;
import com.ralrazo.scenelib.adapter.SceneItemClickListener;
import com.ralrazo.scenelib.adapter.SceneTwoColumnAdapter;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.customeview.PullToRefreshTimeScrollListView;
import com.ralrazo.scenelib.model.AdLayout;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshBase;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.OnLastItemVisibleListener;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.OnRefreshListener2;
import com.nd.calendar.request.NetworkUtil;

import java.util.ArrayList;

/**
 * Shared base of the scene lists shown two photos a row (city, hot, topic): pull down reloads the
 * first page (newRefreshTask), pull up or reaching the end loads the next one after lastUpdateTime
 * (newLoadMoreTask), a tapped photo opens its detail. The list loads itself when first shown empty.
 */
public abstract class BaseDataCol2ListFragment extends Fragment implements SceneItemClickListener, OnLastItemVisibleListener, OnRefreshListener2<ListView> {
	protected PullToRefreshTimeScrollListView gridRefreshView;
	protected SceneTwoColumnAdapter gridAdapter;
	/**
	 * Starts true so the first pull-up may load; pull-down sets it true again, and while it is
	 * false a pull-up only shows the no-more labels.
	 */
	protected boolean hasMore = true;
	protected ImageView loadingIcon;
	protected TextView emptyView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Reset to 0 on every pull-down, so a refresh always starts again from the first page.
	 */
	protected long lastUpdateTime;
	protected Context context;
	protected boolean isLoadingMore;
	/**
	 * The running task of each kind is kept so that starting a new one can cancel the old one
	 * first.
	 */
	protected AsyncTask<Void, Void, Integer> refreshTask;
	protected AsyncTask<Void, Void, Integer> loadMoreTask;

	protected abstract String getUpdateTimeKey();

	protected abstract AsyncTask<Void, Void, Integer> newRefreshTask();

	protected abstract AsyncTask<Void, Void, Integer> newLoadMoreTask();

	/** Whether the list knows what to load yet. */
	protected boolean readyToLoad() {
		// Returning false stops onResume from loading and makes a pull-down just close its
		// spinner.
		return true;
	}

	public PullToRefreshTimeScrollListView getRefreshView() {
		return gridRefreshView;
	}

	public SceneTwoColumnAdapter getAdapter() {
		return gridAdapter;
	}

	/** Reloads the first page. */
	public void refresh() {
		// PULL_FROM_START must be set before setRefreshing so the refresh runs as a pull-down and
		// not as a load-more.
		gridRefreshView.setMode(Mode.PULL_FROM_START);
		gridRefreshView.setRefreshing();
	}

	/** The ad rows the list shows between its photo rows. */
	public void setAdLayout(AdLayout adLayout) {
		// gridAdapter is created in onActivityCreated, so a call before that throws
		// NullPointerException.
		gridAdapter.setAdConfig(adLayout);
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.scene_fragment_col2_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		loadingIcon = (ImageView) getView().findViewById(R.id.imgView);
		emptyView = (TextView) getView().findViewById(R.id.noset);
		gridRefreshView = (PullToRefreshTimeScrollListView) getView().findViewById(R.id.gridView);
		gridRefreshView.setOnRefreshListener((OnRefreshListener2) this);
		gridRefreshView.setOnLastItemVisibleListener((OnLastItemVisibleListener) this);
		// The time of the last load is read from the shared preference file under the subclass
		// key; 0 means none was stored, and the header then keeps its default label.
		long updateTime = getActivity().getSharedPreferences("SCENE_UPDATE_TIME", Context.MODE_MULTI_PROCESS)
				.getLong(getUpdateTimeKey(), 0);
		if (updateTime != 0) {
			gridRefreshView.getHeaderLayout().setLastUpdatedLabel(AvatarLoader.formatTime(updateTime));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.scene_default_pic).showImageForEmptyUri(R.drawable.scene_default_pic)
				.showImageOnFail(R.drawable.scene_default_pic).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// The adapter starts with an empty list, which onResume takes as the signal to load the
		// first page.
		gridAdapter = new SceneTwoColumnAdapter(getActivity(), new ArrayList<SceneInfo>(), imageLoader, options);
		gridAdapter.setClickListener(this);
		gridRefreshView.setAdapter(gridAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only an empty list loads here, so coming back to a filled list keeps its rows instead of
		// reloading.
		if (gridAdapter.getCount() == 0 && readyToLoad()) {
			gridRefreshView.setMode(Mode.PULL_FROM_START);
			gridRefreshView.setRefreshing();
		}
	}

	/** Pulled down: the first page again. */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!readyToLoad()) {
			// The refresh must still be completed, or the spinner started by setRefreshing would
			// stay.
			gridRefreshView.onRefreshComplete();
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			gridRefreshView.onRefreshComplete();
			// Offline with rows already shown, the rows stay and the empty text is hidden; with no
			// rows the empty text appears.
			showContent(gridAdapter.getCount() > 0);
			Toast.makeText(context, R.string.network_conn_failed, Toast.LENGTH_LONG).show();
			return;
		}
		hasMore = true;
		lastUpdateTime = 0;
		// cancel(true) also interrupts the old refresh task if it is still running, so only the
		// newest one keeps the list.
		if (refreshTask != null) refreshTask.cancel(true);
		refreshTask = newRefreshTask().execute();
	}

	/** Pulled up: the next page, unless the last one came already. */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// After the last page a pull-up loads nothing: it only closes the spinner and relabels the
		// footer.
		if (!hasMore) {
			gridRefreshView.onRefreshComplete();
			updatePullLabels();
		} else if (!isLoadingMore) {
			// The isLoadingMore guard above means this only replaces a task that is no longer
			// loading.
			if (loadMoreTask != null) loadMoreTask.cancel(true);
			loadMoreTask = newLoadMoreTask().execute();
		}
	}

	/** The last row came into view. */
	@Override
	public void onLastItemVisible() {
		// Reaching the end reuses the pull-up path by switching to PULL_FROM_END; the guard stops
		// repeated triggers after the last page or while a page is loading.
		if (hasMore && !isLoadingMore) {
			gridRefreshView.setMode(Mode.PULL_FROM_END);
			gridRefreshView.setRefreshing();
		}
	}

	protected void showContent(boolean hasData) {
		loadingIcon.setVisibility(View.GONE);
		emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
	}

	/** No further page: the pull-up labels say so. */
	protected void updatePullLabels() {
		// All three footer labels get the same text so every pull state reads as no more data; the
		// time label and the loading drawable are cleared.
		com.ralrazo.scenelib.thirdparty.pulltorefresh.ILoadingLayout proxy = gridRefreshView.getFooterLayout();
		String label = getString(R.string.scene_no_more);
		proxy.setRefreshingLabel(label);
		proxy.setReleaseLabel(label);
		proxy.setPullLabel(label);
		proxy.setLastUpdatedLabel(null);
		proxy.setLoadingDrawable((Drawable) null);
	}

	/**
	 * Hook for the tasks; it currently does the same as updatePullLabels.
	 */
	protected void showNoMoreData() {
		updatePullLabels();
	}

	@Override
	public void onSceneClick(SceneInfo scene) {
		Intent intent = new Intent(getActivity(), SceneDetailActivity.class);
		intent.putExtra("PARAM_SCENE", scene);
		// The scene travels whole as the PARAM_SCENE extra, and the detail screen is started for a
		// result with request code 4097.
		startActivityForResult(intent, 4097);
	}
}
