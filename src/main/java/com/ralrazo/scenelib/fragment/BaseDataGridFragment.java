/*
 * Shows scenes in a pull-to-refresh grid and supplies shared behaviour to subclasses, which
 * provide the preference key for the last-update label and use the protected task and paging
 * fields. onActivityCreated finds the views, registers this fragment as the touch, refresh, bind,
 * item-click, scroll and last-item listener, and installs an empty SceneInfoAdapter. A pull-down
 * resets paging through hasMore and lastUpdateTime, and reaching the last item switches the widget
 * to pull-from-end while more pages remain. Touch and scroll callbacks show or hide a back-to-top
 * button and pause image loading during scrolling. An item click opens SceneDetailActivity with
 * the scene and an image aspect ratio, and the selection is kept across state saves.
 */
package com.ralrazo.scenelib.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.R;
import com.ralrazo.scenelib.adapter.SceneInfoAdapter;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailActivity;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.customeview.OnGridItemBindListener;
import com.ralrazo.scenelib.customeview.PullToRefreshTimeScrollGridView;
import com.ralrazo.scenelib.customeview.TimeScrollGridView;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.common.SceneCommentTask;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.Uploading;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshBase;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.OnLastItemVisibleListener;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.OnRefreshListener2;
import com.nd.calendar.request.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseDataGridFragment extends Fragment 
										   implements OnClickListener, OnTouchListener, OnScrollListener, OnItemClickListener, OnGridItemBindListener, OnLastItemVisibleListener, OnRefreshListener2<GridView>{
	protected PullToRefreshTimeScrollGridView gridRefreshView;
	protected SceneInfoAdapter gridAdapter;
	DisplayImageOptions imageOptions;
	/**
	 * Read by onPullUpToRefresh and onLastItemVisible to decide whether another page may load; a
	 * pull-down refresh sets it back to true.
	 */
	protected boolean hasMore = true;
	protected ImageView loadingIcon;
	protected TextView emptyView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected Runnable hideBackToTopRunnable = new HideBackToTopRunnable(this);
	/**
	 * Reset to 0 by onPullDownToRefresh together with hasMore.
	 */
	protected long lastUpdateTime;
	protected Context context;
	/**
	 * While true, onLastItemVisible does not start another load.
	 */
	protected boolean isLoadingMore;
	
	protected View backToTopView;
	
	/**
	 * Either task may be null; cancelRefresh and cancelLoadMore skip a null task and otherwise
	 * cancel with interruption.
	 */
	protected AsyncTask<Void, Void, Integer> refreshTask;
	protected AsyncTask<Void, Void, Integer> loadMoreTask;

	/**
	 * Set when a scene is opened and kept across recreation through onSaveInstanceState under the
	 * keys select_position and select_position_id.
	 */
	private int selectPosition;
	private String selectedSceneId; 
	
	/**
	 * Y of the previous touch event, compared in onTouch to tell which way the finger moved.
	 */
	private int lastTouchY;
	
	private GridView gridView;
	
	/**
	 * Looks the item up through getCurrentAdapter, so pos must index that adapter, and items that
	 * are not SceneInfo are ignored. Any exception while building the intent or reading the image
	 * is printed, and the detail screen is not opened.
	 */
	private void openSceneDetail(int pos) {
		Adapter adapter = getCurrentAdapter();
		Object data = adapter.getItem(pos);
		if (data != null && data instanceof SceneInfo) {
			try {
				selectPosition = pos;
				SceneInfo scene = (SceneInfo) data;
				selectedSceneId = scene.sceneId;
				Intent intent = new Intent(getActivity(), SceneDetailActivity.class);
				if (scene.state == SceneInfo.STATE_ACTIVE) {
					intent.putExtra("PARAM_SCENE", scene);
					String url = SceneApi.getInstance(context).getPhotoUrl(scene.cover, 200);
					// aspect ratio taken from the thumbnail already held in the memory cache
					List<Bitmap> bps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, imageLoader.getMemoryCache());
					// With no cached bitmap, no PARAM_IMAGE_SCALE extra is added. For example, a
					// bitmap 200 wide and 300 high gives 300 / 200 = 1.5.
					if (bps != null && bps.size() > 0) {
						Bitmap bitmap = bps.get(0);
						if (bitmap != null) {
							intent.putExtra("PARAM_IMAGE_SCALE", (float)bitmap.getHeight() / bitmap.getWidth());
						}
					}
				} else {
					// A scene that is not active is cast to Uploading, so it must be one;
					// otherwise the cast throws and the catch drops the click. inJustDecodeBounds
					// reads only the local file's dimensions to get the same height-over-width
					// ratio without loading pixels.
					intent.putExtra("PARAM_SCENE", (Uploading) scene);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(((Uploading) scene).filePath, options);
					intent.putExtra("PARAM_IMAGE_SCALE", (float) options.outHeight / options.outWidth);
				}
				// selectPosition and selectedSceneId are set before launch, so they survive a
				// state save while the detail screen is open; the result comes back under request
				// code 4097.
				startActivityForResult(intent, 4097);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Uses the adapter reported by the refresh view and falls back to gridAdapter only when that
	 * call returns null.
	 */
	private Adapter getCurrentAdapter() {
		Adapter adapter = gridRefreshView.getAdapter();
		if (adapter == null) 
			adapter = gridAdapter;
		return adapter;
	}
	
	protected void cancelRefresh() {
		if (refreshTask != null) refreshTask.cancel(true);
	}
	
	@Override
	public void onBindGridItem(TimeScrollGridView adapterView, int position, View view) {
		Adapter adapter = getCurrentAdapter();
		Object obj = adapter.getItem(position);
		if (obj != null && obj instanceof SceneInfo) {
			long updateTime = ((SceneInfo) obj).createTime;
			Date date = new Date(updateTime * 1000);
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			TextView timeText = (TextView) view.findViewById(R.id.imgesceneff);
			timeText.setText(sdf.format(date));
		    sdf = new SimpleDateFormat("MM/dd");  
		    
		    TextView dateText = (TextView) view.findViewById(R.id.text_item_favorite_msg);
		    dateText.setText(sdf.format(date));
		}
	}
	

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (!hasMore) {
			gridRefreshView.onRefreshComplete();
			updatePullLabels();
		} else if (!isLoadingMore)
			cancelLoadMore();
	}
	
	/**
	 * Always hides the loading icon. With no data only the empty view is shown, and the grid's
	 * visibility is left as it was.
	 */
	protected void showContent(boolean hasData) {
		setLoadingVisible(false);
		if (hasData) {
			gridRefreshView.setVisibility(View.VISIBLE);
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
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			gridRefreshView.onRefreshComplete();
			Toast.makeText(context, R.string.network_conn_failed, Toast.LENGTH_LONG).show();
			return ;
		}
		hasMore = true;
		lastUpdateTime = 0;
		cancelRefresh();
		if (LoginManager.getInstance(context).getAccount() != null) {
			SceneCommentTask task = new SceneCommentTask(context);
			task.setListener(new MessageCountFlagUpdater(this));
			task.execute();
		}
	}

	
	/**
	 * loadingIcon's drawable must be an AnimationDrawable, or the cast throws; the animation
	 * starts or stops together with the visibility change.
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
	 * Runs only with a non-empty adapter. The footer's refreshing, release and pull labels all
	 * become the scene_no_more text, its last-updated label is cleared and its loading drawable
	 * removed.
	 */
	protected void updatePullLabels() {
		SceneInfoAdapter adapter = gridAdapter;
		if (adapter.getCount() > 0) {
			int fvp = gridView.getFirstVisiblePosition();
			int lvp = gridView.getLastVisiblePosition();
			if (lvp - fvp <= adapter.getCount()) {
				com.ralrazo.scenelib.thirdparty.pulltorefresh.ILoadingLayout proxy = gridRefreshView.getFooterLayout();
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
	 * Hands this fragment, the grid and its current first visible position to ListScrollTimer
	 * together with the values 500 and 100, then starts it.
	 */
	public void scrollToTop() {
		GridView listView = gridView;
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
				if (gridView.getFirstVisiblePosition() == 0) {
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
			gridRefreshView.setMode(Mode.PULL_FROM_END);
			gridRefreshView.setRefreshing();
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
		
		gridRefreshView = (PullToRefreshTimeScrollGridView) getView().findViewById(R.id.gridView);
		gridView = gridRefreshView.getRefreshableView();
		gridView.setOnTouchListener(this);
		gridRefreshView.setOnRefreshListener((OnRefreshListener2) this);
		gridRefreshView.setOnBindListener(this);
		
		// A stored value of 0, the default, means no time was saved, so the header keeps its own
		// label.
		SharedPreferences pref = getActivity().getSharedPreferences("SCENE_UPDATE_TIME", Context.MODE_MULTI_PROCESS);
		long updateTime = pref.getLong(getUpdateTimeKey(), 0);
		if (updateTime != 0) {
			gridRefreshView.getHeaderLayout().setLastUpdatedLabel(AvatarLoader.formatTime(updateTime));
		}

		gridRefreshView.setOnItemClickListener(this);
		gridRefreshView.setOnScrollListener(this);
		gridRefreshView.setOnLastItemVisibleListener((OnLastItemVisibleListener) this);
		
		// The adapter starts with an empty list. Images show the default scene picture while
		// loading, for an empty URI and on failure, are cached in memory and on disk, and are
		// decoded as RGB_565.
		List<SceneInfo> scenes = new ArrayList<SceneInfo>();
		imageOptions = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.scene_default_pic)
								.showImageForEmptyUri(R.drawable.scene_default_pic)
								.showImageOnFail(R.drawable.scene_default_pic)
								.cacheInMemory(true)
								.cacheOnDisk(true)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.build();
		gridAdapter = new SceneInfoAdapter(getActivity(), scenes, imageLoader, imageOptions);
		gridRefreshView.setAdapter(gridAdapter);
		cancelRefresh();
		// Restores the selection written by onSaveInstanceState under the same keys.
		if (savedInstanceState != null) {
			selectPosition = savedInstanceState.getInt("select_position");
			selectedSceneId = savedInstanceState.getString("select_position_id");
		}
	}

	/**
	 * Only the back-to-top view is handled: a tap starts the scroll and hides the button at once.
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
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.network_conn_failed, Toast.LENGTH_LONG).show();
			return ;
		}
		openSceneDetail(position);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (gridAdapter.getCount() == 0)
			gridRefreshView.setTimeScrollEnabled(false);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("select_position", selectPosition);
		outState.putString("select_position_id", selectedSceneId);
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
	    		if (gridView.getFirstVisiblePosition() == 0) {
	    			backToTopView.setVisibility(View.GONE);
	    		} else {
	    			backToTopView.postDelayed(hideBackToTopRunnable, 2000);
	    		}
        	}
            break;  
        case MotionEvent.ACTION_MOVE: 
            backToTopView.removeCallbacks(hideBackToTopRunnable);
            if (y - lastTouchY > 25) {  
            	if (gridView.getFirstVisiblePosition() != 0) {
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
