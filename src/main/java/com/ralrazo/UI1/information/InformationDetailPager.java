/*
 * Shows one information category as a pull-to-refresh news list inside a fragment. Becoming
 * visible posts a message that DetailHandler turns into a call to refreshList, which either shows
 * items that came with the category bean or starts a network request. requestData pages through
 * the category's act url, and NewsDataCallback appends to or replaces newsList;
 * PullRefreshListener resets or keeps pageIndex before calling requestData. The loading,
 * no-network and content states share emptyView and listView.
 */
package com.ralrazo.UI1.information;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.UI1.information.bean.DetailBean;
import com.ralrazo.UI1.news.adapter.NewsCardAdapter;
import com.ralrazo.UI1.news.bean.NewsCardInfo;
import com.ralrazo.UI1.weather.bean.NewsEntity;
import com.ralrazo.Widget.pulltorefresh.PullToRefreshListView;
import com.nd.calendar.request.NetworkUtil;
import com.nd.calendar.request.RequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class InformationDetailPager extends Fragment implements View.OnClickListener {
	private View rootView;

	Activity activity;

	PullToRefreshListView listView;
	ListView contentList;

	NewsCardAdapter adapter;

	TextView emptyTextView;
	TextView titleView = null;

	View emptyView;
	private View loadingIcon;
	private TextView loadingText;
	private FrameLayout maskLayer;

	/**
	 * Shown in loadingText when there is no network.
	 */
	private final String noNetworkMessage = "\u65e0\u7f51\u7edc\n\u8bf7\u8fde\u63a5\u7f51\u7edc\u91cd\u65b0\u5237\u65b0\u4e0b\u8bd5\u8bd5";
	private final String loadingMessage = "\u52a0\u8f7d\u4e2d~~~";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	boolean isRefreshing = false;
	NewsEntity newsEntity = new NewsEntity();
	/**
	 * Next page number to request; 1 on a fresh load, 2 after bundled items, and raised by one
	 * after each non-empty page.
	 */
	int pageIndex = 1;
	private int requestPage = 1;
	private String requestUrl = null;

	ArrayList<NewsCardInfo> newsList = new ArrayList<NewsCardInfo>();
	 DetailBean detailBean = new DetailBean();
	 /**
	  * firstLoad gates the loading spinner and the first request; freshLoad tells the callback
	  * whether an empty page means the whole list is empty.
	  */
	 boolean firstLoad = true;
	 boolean freshLoad = true;
	/**
	 * Set by a tap on the empty view, so requestData treats its next call as a retry.
	 */
	private boolean pendingReload = false;

	/**
	 * Zero yields an empty label; other values are formatted as month-day hour:minute.
	 */
	private String formatTime(long timestamp) {
		if (0 == timestamp) {
			return "";
		}
		return dateFormat.format(new Date(timestamp));
	}

	final void refreshList() {
		if (detailBean == null) {
			return;
		}
		// Items bundled in the bean skip the first request, and pageIndex 2 makes the next pull-up
		// fetch the second page.
		if (detailBean.content != null && detailBean.content.items != null) {
			newsList.clear();
			newsList.addAll(detailBean.content.items);
			adapter.notifyDataSetChanged();
			pageIndex = 2;
			firstLoad = false;
		} else {
			if (firstLoad) {
				if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					showNoNetwork();
				} else {
					updateRefreshTime();
					requestData();
				}
			}
		}
	}

	private void bindListeners() {
		emptyView.setOnClickListener(this);
	}

	private void initViews() {
		maskLayer = (FrameLayout) rootView.findViewById(R.id.mask_layer);
		maskLayer.setVisibility(View.GONE);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.information_listview);
		titleView = (TextView) rootView.findViewById(R.id.action_title_text);
		emptyView = rootView.findViewById(R.id.empty_layout);
		loadingIcon = rootView.findViewById(R.id.loading_image);
		loadingText = (TextView) rootView.findViewById(R.id.loading_text);

		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);

		contentList = listView.getRefreshableView();
		contentList.setDivider(getResources().getDrawable(R.drawable.title_divider_color));
		contentList.setCacheColorHint(1);

		emptyTextView = (TextView) rootView.findViewById(R.id.empty_text);

	}

	private void showLoading() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setFocusable(false);
		final Animation operatingAnim = AnimationUtils.loadAnimation(activity,
				R.anim.weather_refresh_rotate_list);
		loadingIcon.setAnimation(operatingAnim);
		loadingText.setText(loadingMessage);
		
		// Only the retry path requests from here; requestData never calls showLoading while
		// pendingReload is set, so the two do not loop.
		if (pendingReload) {
			requestData();
		}
	}

	final void showNoNetwork() {
		if (loadingIcon != null) {
			loadingIcon.clearAnimation();
		}

		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setFocusable(true);
		loadingText.setText(noNetworkMessage);
	}

	private final Handler handler = new DetailHandler(this);

	final void showContent() {

		if (loadingIcon != null) {
			loadingIcon.clearAnimation();
		}

		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	final void updateRefreshTime() {
		String lc = formatTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(lc);
	}

	final void requestData() {

		if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// A retry without network shows the no-network message 500 ms later, after the loading
			// state set by the tap.
			if (pendingReload) {
				pendingReload = false;
				handler.postDelayed(new ShowNoNetworkTask(this),
						500);
			}
		}
		// Without an act url there is nothing to request.
		if (detailBean.act == null || detailBean.act.isEmpty()){
		    return;
		}
		if (pendingReload) {
			pendingReload = false;

			firstLoad = false;
		} else {
			if (firstLoad) {
				firstLoad = false;
				showLoading();
			}
		}

		requestPage = pageIndex;
		// For act list?c=7 and pageIndex 3 the request goes to list?c=7&pi=3.
		requestUrl = detailBean.act + "&pi=" + requestPage;

		RequestTask.createWithUrl(activity, requestUrl).execute(new NewsDataCallback(this));
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_layout:
			pendingReload = true;
			showLoading();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept across view recreation and returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_information_pager,
					container, false);
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				// Detaching it from its old parent lets the same view be added again, since a view
				// can have only one parent.
				parent.removeAllViews();
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		initViews();
		bindListeners();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Each time the page becomes visible the handler reloads the bean and refreshes the list.
		if (isVisibleToUser) {
			Message msg = handler.obtainMessage(0);
			msg.sendToTarget();
		}
	}
}
