/*
 * Shows a weather tip detail screen. onCreate reads the intent extras, binds views and the shared
 * listeners, then starts LoadTask. LoadTask fetches and parses the tip into tipData off the UI
 * thread and calls renderData back on it. The package-private fields are the state that the
 * listener classes in this package read and write. renderData dereferences tipData throughout, so
 * it must only run after a successful parse.
 */
package com.ralrazo.UI1.detail.tip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.thirdparty.imageloader.BackgroundAware;
import com.ralrazo.R;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Ctrl.MainScrollView;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.AD.AdView;
import com.ralrazo.UI1.detail.DetailBottomView;
import com.ralrazo.UI1.detail.DetailItem;
import com.ralrazo.UI1.detail.DetailRefreshView;
import com.ralrazo.UI1.detail.DetailSliderImageView;
import com.ralrazo.UI1.detail.DetailSliderPagerAdapter;
import com.ralrazo.UI1.detail.ShareSuperAty;
import com.ralrazo.UI1.detail.parse.ImageOptions;
import com.ralrazo.UI1.detail.parse.WeatherCityHelper;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.loading.StatReporter;
import com.nd.calendar.core.ConfigHelper;

public class DetailTipAty extends ShareSuperAty {

	// 是否切换过小贴士页面
	public static boolean tipShown = false;

	ViewPager pager;
	/**
	 * Base URL that LoadTask requests, taken from the intent.
	 */
	String detailUrl;
	private String cityName, gender, cityCode;
	ConfigHelper settings;

	private Button btnClose;
	private TextView tvTitle;
	private ImageView ivShare;

	MainScrollView scrollView;
	private ViewGroup adLayout;

	private TextView backButton;
	private TextView summaryView;
	private TextView detailView;
	View topArea;

	DetailSliderImageView nextButton;

	private TextView contentView;
	DetailRefreshView refreshView;
	DetailBottomView bottomView;

	/**
	 * Written by LoadTask on a background thread and null until a load parses successfully, which
	 * the share click and onPostExecute both check.
	 */
	TipData tipData;

	private void loadIntentExtras() {
		Intent intent = this.getIntent();
		detailUrl = intent.getStringExtra("detailUrl");
		cityName = intent.getStringExtra("cityName");
		gender = intent.getStringExtra("gender");
		cityCode = intent.getStringExtra("cityCode");
	}

	private void bindViews() {
		btnClose = (Button) findViewById(R.id.ShareSuper_TitleLayout_btnClose);
		tvTitle = (TextView) findViewById(R.id.ShareSuper_TitleLayout_tvTitle);
		ivShare = (ImageView) findViewById(R.id.ShareSuper_TitleLayout_ivShare);
		scrollView = (MainScrollView) findViewById(R.id.weatheraty_main_scrollview);
		adLayout = (ViewGroup) findViewById(R.id.weather_life_adlayout);
		topArea = findViewById(R.id.tip_top_area);
		backButton = (TextView) findViewById(R.id.tip_back_button);
		summaryView = (TextView) findViewById(R.id.tip_summary_textview);
		detailView = (TextView) findViewById(R.id.tip_detail_textview);
		pager = (ViewPager) findViewById(R.id.tip_slider_pager);
		nextButton = (DetailSliderImageView) findViewById(R.id.tip_next_imageview);
		contentView = (TextView) findViewById(R.id.tip_content_textview);

		bottomView = (DetailBottomView) findViewById(R.id.tip_bottombar);
		refreshView = (DetailRefreshView) findViewById(R.id.tip_refresh_view);

		tvTitle.setText(R.string.layer_tip);
		// Starts the slider indicator on the first page, matching the pager's initial item.
		nextButton.setSelectedIndex(0);

		// The loading state stays until LoadTask's onPostExecute hides it; renderData then hides
		// the whole refresh view.
		refreshView.showLoading();
	}

	private void bindListeners() {
		ClickListener listener = new ClickListener(this);
		btnClose.setOnClickListener(listener);
		ivShare.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);

		// Sizing is deferred to the first pre-draw so that the scroll view's measured height is
		// known.
		scrollView.getViewTreeObserver().addOnPreDrawListener(
				new PreDrawListener(this));
		refreshView.setRefreshListener(new RefreshListener(this));

	}

	/**
	 * Called from onCreate and again from RefreshListener; each call runs a new LoadTask.
	 */
	final void loadData() {
		LoadTask loadTask = new LoadTask(this);
		loadTask.execute();
	}

	final void renderData() {
		backButton.setText(tipData.getTitle());
		summaryView.setText(tipData.getSubtitle());
		detailView.setText(tipData.getSummary());

		String code = null;
		// A city code from the intent wins over the parsed one and is written back into tipData,
		// so page saving and sharing see the same code.
		if (cityCode != null && !TextUtils.isEmpty(cityCode)) {
			code = cityCode;
			tipData.setCityCode(code);
		} else {
			code = tipData.getCityCode();
		}

		boolean showFamily=false;
		// When the code maps to a known weather city, the next arrow is hidden and the adapter is
		// told to show the family variant.
		if (code != null && !TextUtils.isEmpty(code)) {
			if (WeatherCityHelper.hasWeatherCity(this, code)) {
				nextButton.setVisibility(View.GONE);
				showFamily =true;
			}
		}

		DetailSliderPagerAdapter adapter = new DetailSliderPagerAdapter(this,
				tipData,showFamily);
		pager.setAdapter(adapter);

		OnPageChangeListener listener = new PageChangeListener(this);
		pager.setOnPageChangeListener(listener);

		// Selects the page whose item gender matches the intent extra; the loop doesn't stop, so
		// if several match, the last one wins.
		if (gender != null) {
			for (int i = 0; i < tipData.getItems().size(); i++) {
				DetailItem item = tipData.getItems().get(i);
				String sex = item.gender;
				if (gender.equals(sex)) {
					pager.setCurrentItem(i);
				}
			}
		}

		contentView.setText(tipData.getContentText());

		// The tip image is loaded as the top area's background rather than into an ImageView.
		ImageLoader.getInstance().displayImage(tipData.getImageUrl(), new BackgroundAware(topArea),
				ImageOptions.createImageOptions());

		bottomView.setPrevText(tipData.getBottomInfo());
		bottomView.setNextText(tipData.getBottomLink());

		// Swaps the loading view for the content.
		topArea.setVisibility(View.VISIBLE);
		refreshView.setVisibility(View.GONE);

		// 广告
		if (tipData.getAds() != null) {
			// Null entries are skipped. A view is added only when AdManager builds one and the
			// place is not suppressed, and each added ad is logged with a placeId_title label.
			for (int i = 0; i < tipData.getAds().size(); i++) {
				AdPlaceInfo adPlaceInfo = tipData.getAds().get(i);
				if (adPlaceInfo == null) {
					continue;
				}
				AdView view = AdManager
						.createView(this, adPlaceInfo,null);
				if (view != null && !AdManager.isSuppressed(adPlaceInfo)) {
					CalendarAnalytics.trackEventWithLabel(this, 460007,
							adPlaceInfo.placeId + "_" + adPlaceInfo.title);
					adLayout.addView(view.getView());
				}
			}
		}
	}

	private void handleSubmit() {
		boolean isSubmit = this.getIntent().getBooleanExtra(
				"submit", false);

		// Only when the intent carries submit=true is push_item_type (default 0) reported.
		if (isSubmit) {
			Intent intent = this.getIntent();
			int loadingItemStat = intent.getIntExtra("push_item_type", 0);
			StatReporter.reportStatus(this, loadingItemStat);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_tip_main);

		// Must be set before any page change, because PageChangeListener saves the selected page
		// through it.
		settings = ConfigHelper.getInstance(this);

		loadIntentExtras();
		bindViews();
		bindListeners();

		// The load starts after bindViews so that refreshView and the other views exist when
		// onPostExecute runs.
		loadData();

		handleSubmit();
	}

}
