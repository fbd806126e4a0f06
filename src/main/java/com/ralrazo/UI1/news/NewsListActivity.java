package com.ralrazo.UI1.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.UI1.news.adapter.NewsCardAdapter;
import com.ralrazo.UI1.news.bean.NewsCardInfo;
import com.ralrazo.UI1.weather.bean.NewsEntity;
import com.ralrazo.Widget.pulltorefresh.PullToRefreshListView;
import com.nd.calendar.request.NetworkUtil;
import com.nd.calendar.request.RequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows a paged news list from the URL in the "url" extra. page is the next page to request and is
 * advanced only after a non-empty response.
 */
public class NewsListActivity extends Activity {
	PullToRefreshListView refreshListView;
	NewsCardAdapter adapter;
	NewsEntity newsEntity = new NewsEntity();
	ListView listView;
	private String newsUrl = null;
	private static String urlExtraKey = "url";
	private View mLoadingView;
	private TextView loadingStatus;
	private final String noNetworkText="无网络\n请连接网络重新刷新下试试";
	private final String loadingText="加载中~~~";
	View emptyView;
	/**
	 * createIntent is the only writer shown, and it stores the caller's application context here.
	 */
	public static Context context = null;
	int page = 1;
	private int requestPage = 1;
	boolean firstLoad = true;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	boolean isRefreshing = false;
	ArrayList<NewsCardInfo> newsList = new ArrayList<NewsCardInfo>();
	TextView titleView = null;

	public static Intent createIntent(Context context, String url) {
		NewsListActivity.context = context.getApplicationContext();
		Intent intent = new Intent(context, NewsListActivity.class);
		intent.putExtra(urlExtraKey, url);
		return intent;
	}

	/**
	 * A zero timestamp yields an empty string rather than a formatted epoch date.
	 */
	private String formatTime(long millons) {
		if (0 == millons) {
			return "";
		}
		return dateFormat.format(new Date(millons));
	}

	final void updateLastUpdatedTime() {
		long time = System.currentTimeMillis();
		String timeString = formatTime(time);
		refreshListView.a(timeString);
	}

	/**
	 * Appends "&pi=" and the current page to the extra, so the extra must already carry a query
	 * string. For example, page 3 gives "...&pi=3". A missing extra gives "null&pi=1".
	 */
	final void loadNews() {
		requestPage = page;
		newsUrl = getIntent().getStringExtra(urlExtraKey) + "&pi=" + requestPage;
		Log.e("newsUrl", newsUrl);
		RequestTask.createWithUrl(NewsListActivity.this, newsUrl)
				.execute(new NewsResponseListener(this));
	}

	/**
	 * Acts only when no animation is attached, so repeated retry taps do not start overlapping
	 * requests. showNoNetwork clears the animation, which allows the next retry.
	 */
	final void startLoading() {
		if (mLoadingView.getAnimation() == null) {
			Animation tmpani = AnimationUtils.loadAnimation(
					NewsListActivity.this, R.anim.news_loading_rotate);
			mLoadingView.setAnimation(tmpani);
			loadingStatus.setText(loadingText);
			loadNews();
		}
	}
	/**
	 * Focus is enabled on the empty view here, and RetryClickListener disables it again before
	 * retrying.
	 */
	final void showNoNetwork(){
		if (mLoadingView != null) {
			mLoadingView.clearAnimation();
		}
		emptyView.setVisibility(View.VISIBLE);
		refreshListView.setVisibility(View.GONE);
		emptyView.setFocusable(true);
		loadingStatus.setText(noNetworkText);
	}

	// init ui
	public void initViews() {
		// Without network the empty view is shown, but setup continues and the first page is still
		// requested below.
		if (!NetworkUtil.isNetworkAvailable(NewsListActivity.this)) {
			emptyView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
			showNoNetwork();
		}
		refreshListView.a(false);
		refreshListView.b(true);
		listView = refreshListView.f();
        listView.setDivider(this.getResources().getDrawable(R.drawable.news_list_divider));
        listView.setCacheColorHint(1);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		refreshListView
				.a(new RefreshListener(this));
		updateLastUpdatedTime();
		loadNews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsUrl = getIntent().getStringExtra(urlExtraKey) + "&pi=" + page;
		setContentView(R.layout.news_list);
		findViewById(R.id.convert_back)
				.setOnClickListener(new BackClickListener(this));
		refreshListView = (PullToRefreshListView) this
				.findViewById(R.id.news_list_view);
		titleView = (TextView) this.findViewById(R.id.news_list_title);
		emptyView = findViewById(R.id.news_list_empty);
		mLoadingView = findViewById(R.id.news_list_loading);
		loadingStatus = (TextView) findViewById(R.id.news_list_loading_text);
		emptyView.setOnClickListener(new RetryClickListener(this));
		// initViews dereferences every view found above, so it must run after these lookups.
		initViews();
	}

}
