/*
 * Shows topics in a pull-to-refresh list and supplies shared behaviour to subclasses, which
 * provide the preference key for the last-update label and use the protected task and paging
 * fields. onActivityCreated finds the views, registers this fragment as the touch, refresh, bind,
 * scroll, last-item and item-click listener, and installs an empty TopicListAdapter sized to the
 * screen width. A pull-down resets paging, and reaching the last item switches the widget to
 * pull-from-end while more pages remain. Touch and scroll callbacks show or hide a back-to-top
 * button and pause image loading while scrolling. An item click opens SceneTopicActivity with the
 * tapped topic.
 */
package com.ralrazo.scenelib.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.R;
import com.ralrazo.scenelib.activity.SceneTopicActivity;
import com.ralrazo.scenelib.adapter.TopicListAdapter;
import com.ralrazo.scenelib.customeview.OnListItemBindListener;
import com.ralrazo.scenelib.customeview.PullToRefreshTimeScrollListView;
import com.ralrazo.scenelib.customeview.TimeScrollListView;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.model.TopicInfo;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshBase;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.OnLastItemVisibleListener;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.OnRefreshListener2;
import com.nd.calendar.request.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataTopicListFragment extends Fragment 
										   implements OnClickListener, OnTouchListener, OnScrollListener, OnItemClickListener, OnListItemBindListener, OnLastItemVisibleListener, OnRefreshListener2<ListView>{
	protected PullToRefreshTimeScrollListView listRefreshView;
	protected TopicListAdapter listAdapter;
	DisplayImageOptions imageOptions;
	/**
	 * Checked by onPullUpToRefresh and onLastItemVisible before another page may load; a pull-down
	 * refresh sets it back to true.
	 */
	protected boolean hasMore = true;
	protected ImageView loadingIcon;
	protected TextView emptyView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected Runnable hideBackToTopRunnable = new TopicHideBackToTopRunnable(this);
	/**
	 * Reset to 0 by onPullDownToRefresh together with hasMore.
	 */
	protected long lastUpdateTime;
	protected Context context;
	/**
	 * While true, reaching the last item starts nothing.
	 */
	protected boolean isLoadingMore;
	
	protected View backToTopView;
	
	/**
	 * Either task may be null; the cancel helpers skip a null task and otherwise cancel with
	 * interruption.
	 */
	protected AsyncTask<Void, Void, Integer> refreshTask;
	protected AsyncTask<Void, Void, Integer> loadMoreTask;

	private int selectPosition;
	/**
	 * Topic id of the last clicked item, saved as an int under select_position_id.
	 */
	private int selectedTopicId; 
	
	/**
	 * Y of the previous touch event, used by onTouch to tell the direction of a move.
	 */
	private int lastTouchY;
	
	private ListView listView;
	
	
	protected void cancelRefresh() {
		if (refreshTask != null) refreshTask.cancel(true);
	}
	
	@Override
	public void onBindListItem(TimeScrollListView adapterView, int position,	View view) {
	}
	

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!hasMore) {
			listRefreshView.onRefreshComplete();
			updatePullLabels();
		} else if (!isLoadingMore)
			cancelLoadMore();
	}
	
	/**
	 * Always hides the loading icon. Without data only the empty view is shown, and the list's
	 * visibility is left as it was.
	 */
	protected void showContent(boolean hasData) {
		setLoadingVisible(false);
		if (hasData) {
			listRefreshView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Preference key under which onActivityCreated reads this screen's last update time.
	 */
	protected abstract String getUpdateTimeKey();
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			listRefreshView.onRefreshComplete();
			Toast.makeText(context, R.string.network_conn_failed, Toast.LENGTH_LONG).show();
			return ;
		}
		hasMore = true;
		lastUpdateTime = 0;
		cancelRefresh();
	}

	
	/**
	 * loadingIcon's drawable must be an AnimationDrawable, or the cast throws.
	 */
	protected void setLoadingVisible(boolean visible) {
		if (visible) {
			loadingIcon.setVisibility(View.VISIBLE);
			AnimationDrawable ad = (AnimationDrawable)loadingIcon.getDrawable();
			ad.start();
		} else {
			loadingIcon.setVisibility(View.GONE);
			AnimationDrawable ad = (AnimationDrawable)loadingIcon.getDrawable();
			ad.stop();
		}
	}
	
	protected void cancelLoadMore() {
		if (loadMoreTask != null) loadMoreTask.cancel(true);
	}
	
	
	/**
	 * Only with a non-empty adapter: the footer's refreshing, release and pull labels all become
	 * the scene_no_more text, its last-updated label is cleared and its loading drawable removed.
	 */
	protected void updatePullLabels() {
		TopicListAdapter adapter = listAdapter;
		if (adapter.getCount() > 0) {
			int fvp = listView.getFirstVisiblePosition();
			int lvp = listView.getLastVisiblePosition();
			if (lvp - fvp <= adapter.getCount()) {
				com.ralrazo.scenelib.thirdparty.pulltorefresh.ILoadingLayout proxy = listRefreshView.getFooterLayout();
				String label = getString(R.string.scene_no_more);
				proxy.setRefreshingLabel(label);
				proxy.setReleaseLabel(label);
				proxy.setPullLabel(label);
				proxy.setLastUpdatedLabel(null);
				proxy.setLoadingDrawable((Drawable) null);
			}
		}
	}


	/**
	 * The local listView refers to the same view as the field. This fragment, the list and the
	 * first visible position go to ListScrollTimer together with the values 500 and 100.
	 */
	public void scrollToTop() {
		ListView listView = this.listView;
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		ListScrollTimer animator = new ListScrollTimer(this, 500, 100, listView, firstVisiblePosition);
		animator.start();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			imageLoader.pause();
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (backToTopView.getVisibility() == View.VISIBLE) {
				if (listView.getFirstVisiblePosition() == 0) {
					backToTopView.setVisibility(View.GONE);
				}
			}
			imageLoader.resume();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLastItemVisible() {
		if (hasMore && !isLoadingMore) {
			listRefreshView.setMode(Mode.PULL_FROM_END);
			listRefreshView.setRefreshing();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();

		backToTopView = getView().findViewById(R.id.toptext);
		backToTopView.setOnClickListener(this);
		
		loadingIcon = (ImageView) getView().findViewById(R.id.imgView);
		setLoadingVisible(true);
		
		emptyView = (TextView) getView().findViewById(R.id.noset);
		
		listRefreshView = (PullToRefreshTimeScrollListView) getView().findViewById(R.id.gridView);
		listView = listRefreshView.getRefreshableView();
		listView.setOnTouchListener(this);
		listRefreshView.setOnRefreshListener((OnRefreshListener2) this);
		listRefreshView.setOnBindListener(this);
		
		SharedPreferences pref = getActivity().getSharedPreferences("SCENE_UPDATE_TIME", Context.MODE_MULTI_PROCESS);
		long updateTime = pref.getLong(getUpdateTimeKey(), 0);
		// A stored 0, the default, means no time was saved, and the header keeps its own label.
		if (updateTime != 0) {
			listRefreshView.getHeaderLayout().setLastUpdatedLabel(AvatarLoader.formatTime(updateTime));
		}

		listRefreshView.setOnScrollListener(this);
		listRefreshView.setOnLastItemVisibleListener((OnLastItemVisibleListener) this);
		
		ArrayList<TopicInfo> topics = new ArrayList<TopicInfo>();
		// Images use the default scene picture while loading, for an empty URI and on failure, are
		// cached in memory and on disk, and are decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.scene_default_pic)
								.showImageForEmptyUri(R.drawable.scene_default_pic)
								.showImageOnFail(R.drawable.scene_default_pic)
								.cacheInMemory(true)
								.cacheOnDisk(true)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.build();
		listAdapter = new TopicListAdapter(getActivity(), topics, imageLoader, imageOptions);
		
        // The default display's width in pixels is handed to the adapter as its image size before
        // the adapter is attached to the list.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        listAdapter.setImageSize(screenWidth);
        
		listRefreshView.setAdapter(listAdapter);
		
		listRefreshView.setOnItemClickListener(this);
		cancelRefresh();
		// Restores the values written by onSaveInstanceState under the same keys.
		if (savedInstanceState != null) {
			selectPosition = savedInstanceState.getInt("select_position");
			selectedTopicId = savedInstanceState.getInt("select_position_id");
		}
	}

	/**
	 * Only the back-to-top view is handled: it starts the scroll and hides itself at once.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toptext:
			scrollToTop();
			v.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopicInfo topic = listAdapter.getTopic(position);
		try {
			selectedTopicId = topic.topicId;
			Intent intent = new Intent(getActivity(), SceneTopicActivity.class);
			intent.putExtra("topic", topic);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (listAdapter.getCount() == 0)
			listRefreshView.setTimeScrollEnabled(false);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("select_position", selectPosition);
		outState.putInt("select_position_id", selectedTopicId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {  
        int y = (int) event.getY();  
        switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
            lastTouchY = y;  
            break;  
        case MotionEvent.ACTION_UP:  
        	if (backToTopView.getVisibility() == View.VISIBLE) {
	    		if (listView.getFirstVisiblePosition() == 0) {
	    			backToTopView.setVisibility(View.GONE);
	    		} else {
	    			backToTopView.postDelayed(hideBackToTopRunnable, 2000);
	    		}
        	}
            break;  
        case MotionEvent.ACTION_MOVE: 
            backToTopView.removeCallbacks(hideBackToTopRunnable);
            if (y - lastTouchY > 25) {  
            	if (listView.getFirstVisiblePosition() != 0) {
	            	if (backToTopView.getVisibility() == View.GONE) {
	            		backToTopView.setVisibility(View.VISIBLE);
	            	}
            	} else
            		backToTopView.setVisibility(View.GONE);
            } else if (y - lastTouchY < -25){
                if (backToTopView.getVisibility() == View.VISIBLE) {
                	backToTopView.setVisibility(View.GONE);
            	}
            }
            lastTouchY = y;  
            break;
        default:
        	break;
        }  
        return false;
    }
}
