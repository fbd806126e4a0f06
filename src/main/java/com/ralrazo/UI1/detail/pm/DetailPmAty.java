/*
 * Air-quality detail screen. onCreate reads detailUrl and cityName from the intent, finds the
 * views and shows the loading state, wires listeners, and starts LoadPmTask. The task fetches
 * detailUrl in the background and parses it into pmData, then on the UI thread calls showPmData to
 * build page dots, the pager, the header background and ad views. Package-private fields (pmData,
 * detailUrl, scrollView, headerView, refreshView, dots) are shared with the helper classes in this
 * package. A refresh runs loadData again.
 */
package com.ralrazo.UI1.detail.pm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.thirdparty.imageloader.BackgroundAware;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Ctrl.MainScrollView;
import com.ralrazo.R;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.AD.AdView;
import com.ralrazo.UI1.detail.DetailRefreshView;
import com.ralrazo.UI1.detail.ShareSuperAty;
import com.ralrazo.UI1.detail.parse.ImageOptions;
import com.ralrazo.analytics.CalendarAnalytics;

public class DetailPmAty extends ShareSuperAty {

    /**
     * Written by LoadPmTask on its background thread and read by showPmData afterwards; null until
     * a load parses successfully.
     */
    PmData pmData;
    private String cityName;
    /**
     * Both the data request and the share link are built from this URL.
     */
    String detailUrl;
    MainScrollView scrollView;

    /**
     * ui
     */
    private Button backButton;
    private TextView titleView;

    private ImageView shareButton;
    private ViewGroup adContainer;
    DetailRefreshView refreshView;

    View headerView;

    private ViewPager pager;
    private ViewGroup dotContainer;
    /**
     * One indicator per pager page, indexed by page position and updated by PageChangeListener.
     */
    ImageView[] dots;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.detail_page_pm);

        // Extras are read first because LoadPmTask reads detailUrl, and views are bound before the
        // listeners that attach to them.
        readIntentExtras();
        bindViews();
        bindListeners();
        loadData();
    }

    private void readIntentExtras() {
        detailUrl = getIntent().getStringExtra("detailUrl");
        cityName = getIntent().getStringExtra("cityName");
    }

    private void bindViews() {
        // 基础控件
        backButton = (Button) findViewById(R.id.pm_back_button);
        titleView = (TextView) findViewById(R.id.cityname);

        shareButton = (ImageView) findViewById(R.id.share_button);

        scrollView = (MainScrollView) findViewById(R.id.scrollview);
        adContainer = (ViewGroup) findViewById(R.id.ad_container);

        headerView = findViewById(R.id.header_view);

        pager = (ViewPager) findViewById(R.id.pager);
        dotContainer = (ViewGroup) findViewById(R.id.dot_container);

        refreshView = (DetailRefreshView) findViewById(R.id.view_refresh);

        titleView.setText(R.string.detail_category_air_level);
        
        refreshView.setBackgroundResource(R.drawable.common_bg);
        // The loading state stays until LoadPmTask's onPostExecute hides it.
        refreshView.showLoading();
    }

    private void bindListeners() {
        ShareClickListener listener = new ShareClickListener(this);
        backButton.setOnClickListener(listener);
        shareButton.setOnClickListener(listener);

        scrollView.getViewTreeObserver().addOnPreDrawListener(
                new DetailPreDrawListener(this));
        refreshView.setRefreshListener(new RefreshCallback(this));
    }

    /**
     * Each call starts a new task, whether from onCreate or from the refresh callback.
     */
    final void loadData() {
        new LoadPmTask(this).execute();
    }

    @SuppressLint("InflateParams")
    final void showPmData() {

        // 当前页面配置
        dotContainer.removeAllViews();
        int pageCount = pmData.getItems().size();
        // With a single page the dots are hidden; nothing here makes them visible again.
        if (pageCount < 2) {
            dotContainer.setVisibility(View.GONE);
        }
        // Sized to the page count so dot indices match pager positions; zero pages give an empty
        // array.
        dots = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            View dotContainerChild = LayoutInflater.from(this).inflate(
                    R.layout.condition_detail_disastrous_weather_shape, null);
            dots[i] = (ImageView) dotContainerChild
                    .findViewById(R.id.iv_shape);
            // The pager starts on page 0, so the first dot starts as current.
            if (i == 0) {
                dots[i].setImageResource(R.drawable.page_indicator_cur);
            } else {
                dots[i].setImageResource(R.drawable.page_indicator);
            }
            dotContainer.addView(dotContainerChild);
        }

        pmData.setPmValue(pmData.getPmValue());
        
        DetailPmPagerAdapter adapter = new DetailPmPagerAdapter(this,
                pmData);
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new PageChangeListener(this));

        // The string from getPmUpdateTime is used as the image URI, and the loaded image becomes
        // the header's background.
        ImageLoader.getInstance().displayImage(pmData.getPmUpdateTime(),
                new BackgroundAware(headerView), ImageOptions.createImageOptions());
        headerView.setVisibility(View.VISIBLE);
        // Header and data replace the loading view once the data is shown.
        refreshView.setVisibility(View.GONE);

     // 设置广告位
        if (pmData.getAdList() != null) {
            for (int i = 0; i < pmData.getAdList().size(); i++) {
                AdPlaceInfo adPlaceInfo = pmData.getAdList().get(
                        i);
                if (adPlaceInfo != null) {
                    AdView adView = AdManager.createView(this,
                            adPlaceInfo, null);
                    if (adView != null) {
                        if (!AdManager.isSuppressed(adPlaceInfo)) {
                            // The event is logged only for ads actually added, labelled as
                            // placeId, underscore, title.
                            CalendarAnalytics.trackEventWithLabel(this,
                                    460007,
                                    adPlaceInfo.placeId + "_"
                                            + adPlaceInfo.title);
                            adContainer.addView(adView.getView());
                        }
                    }
                }
            }
        }
    }
}
