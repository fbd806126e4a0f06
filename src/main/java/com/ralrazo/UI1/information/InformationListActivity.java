/*
 * Shows a tabbed set of information categories, one InformationDetailPager per category. onCreate
 * reads the infoAct url from the intent and a BasePresenter loads it, calling back through the
 * PresenterView methods to switch between the loading, error and content layouts. showData parses
 * the result into an InformationBean and builds the fragments, adapter and tab indicator from its
 * items. Page selection and drag starts are recorded as analytics events.
 */
package com.ralrazo.UI1.information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralrazo.R;
import com.ralrazo.UI1.information.adpter.InformationDetailPagerAdapter;
import com.ralrazo.UI1.information.bean.InformationBean;
import com.ralrazo.Ctrl.TabPageIndicator;
import com.ralrazo.UI1.weather.view.card.loader.BasePresenter;
import com.ralrazo.UI1.weather.view.card.loader.PresenterView;
import com.ralrazo.analytics.CalendarAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class InformationListActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, PresenterView {

	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private View contentView;
	private View loadingView;
	private View errorView;
	private ImageView loadingIcon;
	private ImageView backButton;

	private Animation rotateAnim;
	private InformationDetailPagerAdapter pagerAdapter;
	private InformationBean informationBean;
	private String infoAct;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Creates size fragments, each given the matching category item under the bean key that
	 * DetailHandler reads; size must not exceed the item count.
	 */
	private void createPagers(int size) {
		fragments.clear();
		InformationDetailPager fragment;

		for (int index = 0; index < size; index++) {
			fragment = new InformationDetailPager();
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", informationBean.items.get(index));
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}

		pagerAdapter = new InformationDetailPagerAdapter(
				getSupportFragmentManager(), fragments);
	}

	/**
	 * A new presenter is built per load, so onReload starts a fresh request with the same url.
	 */
	private void loadInfo(String infoUrl) {
		BasePresenter presenter = new BasePresenter(this, this);

		presenter.load(infoUrl);
	}

	private void initAnimation() {
		rotateAnim = AnimationUtils.loadAnimation(this,
				R.anim.weather_refresh_rotate_list);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		tabIndicator.setOnPageChangeListener(this);
	}

	private void findViews() {
		backButton = (ImageView) findViewById(R.id.action_back_button);
		tabIndicator = (TabPageIndicator) findViewById(R.id.information_tab_indicator);
		viewPager = (ViewPager) findViewById(R.id.information_viewpager);
		contentView = findViewById(R.id.content_layout);
		loadingView = findViewById(R.id.loading_layout);
		errorView = findViewById(R.id.error_layout);
		loadingIcon = (ImageView) findViewById(R.id.loading_img);
	}

	private void showErrorView() {
		loadingIcon.clearAnimation();
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * Acts only while the loading layout is visible, so a hide without a prior show leaves the
	 * current layout as it is.
	 */
	private void showContent() {

		if (isLoading()) {
			loadingIcon.clearAnimation();
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}

	private void showLoading2() {

		// Skipped when already loading, so a repeated call does not restart the spinner.
		if (!isLoading()) {
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			loadingIcon.clearAnimation();
			loadingIcon.startAnimation(rotateAnim);
		}
	}

	@Override
	public void showData(String data) {
		// Null or empty data leaves whatever layout is currently shown.
		if (data == null || TextUtils.isEmpty(data)){
		    return;
		}
			
		Gson gson = new Gson();
		informationBean = gson.fromJson(data, InformationBean.class);

		if (informationBean == null || informationBean.items == null
				|| informationBean.items.size() == 0){
		    return;
		}

		createPagers(informationBean.items.size());
		pagerAdapter.setDetails(informationBean.items);
		// With a limit equal to the item count, the pager keeps all pages instantiated instead of
		// destroying off-screen ones.
		viewPager.setOffscreenPageLimit(informationBean.items.size());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		// No animation on the first jump to the adapter's selected index.
		viewPager.setCurrentItem(pagerAdapter.getSelectedIndex(), false);
		CalendarAnalytics.trackEvent(this, 470010);
	}

	@Override
	public void showLoading() {
		showLoading2();
	}

	@Override
	public void hideLoading() {
		showContent();
	}

	@Override
	public void showNoData() {
		showErrorView();
	}

	/**
	 * The loading layout's visibility is the only loading flag.
	 */
	public boolean isLoading() {
		return loadingView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_back_button:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_list);
		findViews();
		bindListeners();
		initAnimation();
		// Without this extra there is nothing to load, so the activity closes.
		infoAct = getIntent().getStringExtra("infoAct");
		// finish() does not end onCreate, so return before loadInfo below.
		if (infoAct == null || infoAct.isEmpty()) {
			this.finish();
			return;
		}
		loadInfo(infoAct);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Counted once per drag, when it starts.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			CalendarAnalytics.trackEvent(this, 470012);
		}
	}

	/**
	 * Called on every scroll frame; the swipe event is tracked once per drag in
	 * onPageScrollStateChanged instead.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		CalendarAnalytics.trackEvent(this, 470011);
	}

	/**
	 * Re-runs the load with the url read in onCreate.
	 */
	public void onReload(@SuppressWarnings("unused") View view) {
		loadInfo(infoAct);
	}

}
