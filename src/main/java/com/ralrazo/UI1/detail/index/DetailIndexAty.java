/*
 * Shows one life-index detail screen. onCreate reads the address from the Intent, finds the views,
 * attaches the click, pre-draw and refresh listeners, then starts LoadDetailTask. The task fetches
 * and parses the JSON in the background, hides the loading view and calls fillViews once parsing
 * succeeds; a refresh from DetailRefreshView repeats loadDetail. The package-private fields are
 * shared with the helper classes in this package, so the views must be found before any helper
 * runs.
 */
package com.ralrazo.UI1.detail.index;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.thirdparty.imageloader.BackgroundAware;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Ctrl.MainScrollView;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.AD.AdView;
import com.ralrazo.UI1.detail.DetailBottomView;
import com.ralrazo.UI1.detail.DetailRefreshView;
import com.ralrazo.UI1.detail.ShareSuperAty;
import com.ralrazo.UI1.detail.parse.ImageOptions;
import com.ralrazo.analytics.CalendarAnalytics;

public class DetailIndexAty extends ShareSuperAty {
	private LinearLayout backLayout;
	private Button backButton;
	private TextView titleView;
	private ImageView shareButton;

	MainScrollView scrollView;
	private ViewGroup adContainer;


	View headerView;
	private TextView cityNameView;
	private TextView climaticView;
	private TextView tempView;
	private TextView publishView;
	private ImageView iconView;
	private TextView iconTextView;
	private TextView clxxTextView;
	private TextView infoView;


	DetailRefreshView refreshView;
	DetailBottomView bottomView;

    /**
     * LoadDetailTask requests this address, taken from the "detailUrl" extra; getStringExtra gives
     * null when the extra is absent.
     */
    String detailUrl;
    private String cityName;

    /**
     * LoadDetailTask writes this from its background thread. It is null before the first load
     * completes and after a failed parse, which is why the share handler checks it.
     */
    DetailInfo detailInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_index);
        // The order matters: the listeners and fillViews use the views that findViews assigns, and
        // the task reads detailUrl, so the extras come first.
        readIntentExtras();
        findViews();
        bindListeners();
        loadDetail();
    }

    private void readIntentExtras() {
        detailUrl = getIntent().getStringExtra("detailUrl");
        cityName = getIntent().getStringExtra("cityName");
    }

    private void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.header_back_layout);
        backButton = (Button) findViewById(R.id.header_left_back);
        titleView = (TextView) findViewById(R.id.header_center_text_tv);
        shareButton = (ImageView) findViewById(R.id.header_right_image_share);

        scrollView = (MainScrollView) findViewById(R.id.detail_scrollview);
        adContainer = (ViewGroup) findViewById(R.id.detail_ad_layout);

        headerView = findViewById(R.id.detail_header);

        cityNameView = (TextView) findViewById(R.id.detail_header_cityname);
        climaticView = (TextView) findViewById(R.id.detail_header_climatic);
        tempView = (TextView) findViewById(R.id.detail_header_temp);
        iconView = (ImageView) findViewById(R.id.detail_header_weather_icon);
        iconTextView = (TextView) findViewById(R.id.detail_header_weather_text);
        clxxTextView = (TextView) findViewById(R.id.detail_header_weather_clxx_text);
        infoView = (TextView) findViewById(R.id.detail_header_info);
        publishView = (TextView) findViewById(R.id.detail_header_publish);

        bottomView = (DetailBottomView) findViewById(R.id.detail_bottom_view);
        refreshView = (DetailRefreshView) findViewById(R.id.detail_refresh_view);

        titleView.setText(R.string.life_index);
        // LoadDetailTask.onPostExecute hides this loading state whether or not the parse
        // succeeded.
        refreshView.showLoading();
    }

    private void bindListeners() {
        DetailClickListener clickListener = new DetailClickListener(this);
        backLayout.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        iconView.setOnClickListener(clickListener);

        // The heights depend on the scroll view's measured size, so a listener sets them just
        // before the first draw.
        scrollView.getViewTreeObserver().addOnPreDrawListener(new DetailLayoutListener(this));
        refreshView.setRefreshListener(new DetailRefreshCallback(this));
    }

    /**
     * Each call starts a new AsyncTask, because a task runs only once; it serves both the first
     * load and every refresh.
     */
    final void loadDetail() {
        LoadDetailTask task = new LoadDetailTask(this);
        task.execute();
    }

    /**
     * Runs on the main thread after a successful parse. It copies detailInfo into the header,
     * bottom bar and ad area, then swaps the refresh view for the header.
     */
    final void fillViews() {
        titleView.setText(detailInfo.getTitle());
        cityNameView.setText(detailInfo.getCityName());
        climaticView.setText(detailInfo.getClimatic());
        tempView.setText(detailInfo.getTemp());

        // For id "clxx" the icon is hidden but keeps its space, and the text goes to clxxTextView;
        // any other id loads the icon image and shows the text in iconTextView.
        if (detailInfo.getId().equals("clxx")) {
            iconView.setVisibility(View.INVISIBLE);
            clxxTextView.setText(detailInfo.getText());
            clxxTextView.setVisibility(View.VISIBLE);
            iconTextView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance()
                    .displayImage(detailInfo.getIcon(), iconView, ImageOptions.createImageOptions());
            iconTextView.setText(detailInfo.getText());
            iconTextView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }
        infoView.setText(detailInfo.getInfo());
        publishView.setText(detailInfo.getPublish());

        String bgUrl = detailInfo.getBackground();
        // The background is optional in the JSON; when present it is loaded into headerView
        // through BackgroundAware, and otherwise no request is made.
        if (bgUrl != null && !bgUrl.equals("")) {
            ImageLoader.getInstance().displayImage(detailInfo.getBackground(), new BackgroundAware(headerView),
                    ImageOptions.createImageOptions());
        }
        bottomView.setPrevText(detailInfo.getPrevText());
        bottomView.setNextText(detailInfo.getNextText());
        headerView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);

        // Ads exist only when the JSON had "ads", and entries are null for places that failed to
        // parse. Each place that yields a view and is not suppressed is logged and then appended
        // to adContainer in list order.
        if (detailInfo.getAdPlaces() != null) {
            for (int i = 0; i < detailInfo.getAdPlaces().size(); i++) {
                AdPlaceInfo adPlace = detailInfo.getAdPlaces().get(i);
                if (adPlace != null) {
                    AdView adView = AdManager.createView(this, adPlace, null);
                    if (adView != null) {
                        if (!AdManager.isSuppressed(adPlace)) {
                            CalendarAnalytics.trackEventWithLabel(this, 460007, adPlace.placeId + "_" + adPlace.title);
                            adContainer.addView(adView.getView());
                        }
                    }
                }
            }
        }
    }
}
