package com.ralrazo.UI1.weather.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.calendar.request.RequestTask;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.OnIndicatorPageChangeListener;
import com.shizhefei.view.indicator.slidebar.DrawableBar;

import java.util.List;

public class WeatherDetailActivity extends FragmentActivity {

	private String mActUrl;

	/**
	 * Binds the tab strip to the view pager; SelectPagerRunnable moves it to the selected page.
	 */
	IndicatorViewPager mIndicatorViewPager;

	/**
	 * Read by IndicatorScrollListener for the current tab and by do_data_describe_pos for tab
	 * views.
	 */
	ScrollIndicatorView indicator;

	WeatherDetailPagerAdapter mPagerAdapter;

	private View mLoadingPage, mFailedPage;

	private View mPagerLayout;

	private TextView mTitleTextView;

	private ImageView mLoadingImage;

	private Animation mRotateAnim;

	/**
	 * Floating label for the current tab's dateDescribe; its tag stores the last position that
	 * do_data_describe handled.
	 */
	TextView _tv_date_ex = null;
	Context _ctx = null;

	/**
	 * Last bean whose description was shown; it stays set when a later tab has none, and only the
	 * label is hidden.
	 */
	WeatherDetailBean _data_dateDescribe = null;

	OnIndicatorPageChangeListener onIndicatorPageChangeListener = new IndicatorPageChangeListener(this);

	int KEY = 9999999;

	/**
	 * Shared with DetailDataCallback, which clears and refills its items on each load.
	 */
	WeatherDeatilEntity entity = new WeatherDeatilEntity();

	/**
	 * The loading page's visibility serves as the loading flag, and showLoadingPage and
	 * closeLoadingPage both test it, so a repeated call changes nothing.
	 */
	public boolean isLoading() {
		return this.mLoadingPage.getVisibility() == View.VISIBLE;
	}

	/**
	 * Acts only while loading, so after showLoadFailed has hidden the loading page, a later call
	 * does not reveal the pager.
	 */
	final void closeLoadingPage() {
		if (isLoading()) {
			mLoadingImage.clearAnimation();
			mLoadingPage.setVisibility(View.GONE);
			mFailedPage.setVisibility(View.GONE);
			mPagerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must run after initView, because it writes the city into the title view that initView finds.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		mActUrl = intent.getStringExtra("act");
		String city = intent.getStringExtra("city");
		mTitleTextView.setText(city);
	}

	private void initView() {
		_ctx = this.getApplicationContext();
		mTitleTextView = (TextView) findViewById(R.id.title);

		mPagerLayout = findViewById(R.id.pager_layout);
		mLoadingPage = findViewById(R.id.loading_page);
		mFailedPage = findViewById(R.id.failed_page);
		_tv_date_ex = (TextView) findViewById(R.id.tv_date_ex);
		mLoadingImage = (ImageView) findViewById(R.id.loading_gif);

		ViewPager viewPager = (ViewPager) findViewById(R.id.tabmain_viewPager);
		indicator = (ScrollIndicatorView) findViewById(R.id.main_indicator);
		indicator.setScrollBar(new DrawableBar(this, R.drawable.indicator_bar));
		int selectColor = this.getResources().getColor(R.color.weather_detail_pointTextSelected);
		int unselectColor = this.getResources().getColor(R.color.weather_detail_pointTextUnSelected);
		indicator.setOnTransitionListener(new WeatherDetailTabStyler(this).setColor(selectColor, unselectColor));
		indicator.setOnScrollListener(new IndicatorScrollListener(this));

		// Keeps one page on each side of the current page alive in the pager.
		viewPager.setOffscreenPageLimit(1);

		mIndicatorViewPager = new IndicatorViewPager(indicator, viewPager);

		// The adapter gets the application context and the date label so every fragment it creates
		// can share them.
		mPagerAdapter = new WeatherDetailPagerAdapter(getSupportFragmentManager());
		mPagerAdapter._ctx = this._ctx;

		mIndicatorViewPager.setAdapter(mPagerAdapter);

		// Must be set before any page fragment is created, since getFragmentForPage calls setAlpha
		// on it without a null check.
		mPagerAdapter._tv_date = _tv_date_ex;

		mIndicatorViewPager.setOnIndicatorPageChangeListener(this.onIndicatorPageChangeListener);

		mRotateAnim = AnimationUtils.loadAnimation(this, R.anim.as_rotate);

	}

	/**
	 * Shows the loading page, then runs the request; DetailDataCallback reports the result back
	 * into this activity. onReload reuses it to retry.
	 */
	private void requateData(String act) {
		showLoadingPage();
		RequestTask
				.createWithUrl(this, act)
				.execute(new DetailDataCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weat_detail_layout);
		initView();
		// Runs before requateData because it sets mActUrl.
		getIntentData();
		requateData(mActUrl);
	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * Takes a View, as a click handler does, and retries with the same act value.
	 */
	public void onReload(View v) {
		requateData(mActUrl);
	}

	/**
	 * 显示loading界面
	 */
	private void showLoadingPage() {
		if (!isLoading()) {
			mLoadingPage.setVisibility(View.VISIBLE);
			mFailedPage.setVisibility(View.GONE);
			mPagerLayout.setVisibility(View.GONE);
			mLoadingImage.clearAnimation();
			mLoadingImage.startAnimation(mRotateAnim);
		}
	}

	/**
	 * Unlike closeLoadingPage, it acts whatever the current state.
	 */
	final void showLoadFailed() {
		mLoadingImage.clearAnimation();
		mLoadingPage.setVisibility(View.GONE);
		mFailedPage.setVisibility(View.VISIBLE);
		mPagerLayout.setVisibility(View.GONE);
	}

	/**
	 * new Handler() binds to the calling thread's looper, so page selection runs after the current
	 * callback returns, once the adapter holds the new pages.
	 */
	final void setPager(List<WeatherDetailBean> pageData) {
		mPagerAdapter.setData(pageData);			
		new Handler().post(new SelectPagerRunnable(this));
	}

	/**
	 * Updates the date label for a tab. The tag holds the last handled position, and a repeat call
	 * for that position returns early. Example: moving from tab 2 to tab 3, whose dateDescribe is
	 * "", hides the label and sets the tag to 3; moving back to 2 shows its text, aligns the label
	 * and sets the tag to 2.
	 */
	void do_data_describe(int position) {
		if (_tv_date_ex == null)
			return;
		// Sentinel used only when there is no tag; the tag check on the next line keeps it from
		// ever matching.
		int origin_position=-999999;
		if(_tv_date_ex.getTag()!=null){
			origin_position = (Integer) _tv_date_ex.getTag();
		}
		
		if(_tv_date_ex.getTag()!=null && origin_position==position)
			return;
			
		WeatherDetailBean bean = mPagerAdapter.get_data(position);

		if (bean == null || (bean.dateDescribe == null) || bean.dateDescribe.isEmpty()) {
			_tv_date_ex.setVisibility(View.GONE);
			
		} else {
			_data_dateDescribe = bean;
			_tv_date_ex.setText(_data_dateDescribe.dateDescribe);
			do_data_describe_pos(position);
			_tv_date_ex.setVisibility(View.VISIBLE);
		}
		// The tag is stored in both branches, so a hidden label still marks its position as
		// handled.
		_tv_date_ex.setTag(position);
	}

	/**
	 * Moves the label under a tab: the left margin is the window x of the tab view's parent, and
	 * the width is the tab's width. The label must sit in a FrameLayout, and the result of
	 * getItemView is dereferenced without a check.
	 */
	void do_data_describe_pos(int position) {
		if (_tv_date_ex == null)
			return;
		View v1 = indicator.getItemView(position);
		View fr = (View) v1.getParent();
		int[] local = new int[2];
		fr.getLocationInWindow(local);
		int left = local[0];
		int width = v1.getWidth();

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _tv_date_ex.getLayoutParams();
		params.leftMargin = left;
		params.width = width;
		_tv_date_ex.setLayoutParams(params);
	}
}
