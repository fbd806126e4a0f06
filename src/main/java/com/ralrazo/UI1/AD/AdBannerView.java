/*
 * Builds a swipeable ad banner from one AdPlaceInfo. The constructor inflates the banner layout,
 * wires the close button, and creates the image options and the auto-scroll handler, so every view
 * exists before bindData is called. bindData stores the data and installs a fresh AdPagerAdapter
 * and page listener. It shows the close button only when expireln is positive, builds page dots
 * when showIndicator is set, and restarts auto-scroll. AdPagerAdapter and the item views read this
 * object's package-private fields directly (adPlaceInfo, itemViews, position, context,
 * itemClickListener), so those fields act as shared state.
 */
package com.ralrazo.UI1.AD;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Ctrl.BannerViewPager;
import com.ralrazo.UI.R;
import com.nd.calendar.almanac2.CalendarUtils;

public class AdBannerView implements View.OnClickListener, AdView {

	/**
	 * Delay in milliseconds before the auto-scroll message is delivered. It is static, so one
	 * value applies to every banner instance.
	 */
	static int autoScrollInterval = 3500;
	Context context;
	AdPlaceInfo adPlaceInfo;
	AdPagerAdapter pagerAdapter;
	BannerViewPager viewPager;
	DismissListener dismissListener;
	View rootView;
	private View closeView;
	int position;
	private DisplayImageOptions displayOption;
	private int pxHeight = 0;
	private View[] views = new View[3];
	/**
	 * Three reusable item views, indexed by item index modulo 3. AdPagerAdapter fills and clears
	 * these slots.
	 */
	AdItemView[] itemViews = new AdItemView[3];
	Handler handler;
	LinearLayout indicatorLayout;
	/**
	 * When false, bindData hides the dot row instead of building it.
	 */
	boolean showIndicator = false;
	boolean autoScrollPaused = false;
	AdClickListener itemClickListener;
	
	
	public AdBannerView(Context context, AdClickListener itemClickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
		// initView must run first because initListener uses the closeView it finds.
		// initImageLoader creates the handler that bindData relies on.
		initView();
		initListener();
		initImageLoader();
	}

	private void initImageLoader() {
		displayOption = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ad_item_bg)
				.showImageOnFail(R.drawable.ad_item_bg).displayer(new SimpleBitmapDisplayer()).build();
		
		handler = new AutoScrollHandler(this);
	}

	private void initListener() {
		closeView.setOnClickListener(new BannerCloseListener(this));
	}

	private void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.ad_banner,
				null, false);
		indicatorLayout = (LinearLayout) rootView
				.findViewById(R.id.idLinearIndicator);

		closeView = rootView.findViewById(R.id.idTxtAdClose);
		viewPager = (BannerViewPager) rootView.findViewById(R.id.idViewPager);
	}

	/**
	 * Rebuilds one 10dp dot per ad item, each 3dp from the previous one, with the first dot
	 * focused to match page 0. removeAllViews runs first so that a rebind does not stack old dots.
	 * With zero or one item the row is made invisible.
	 */
	private void appendIndicator() {
		int count = adPlaceInfo.adItemList.size();
		if (count <= 1) {
			indicatorLayout.setVisibility(View.INVISIBLE);
		}
		indicatorLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					CalendarUtils.dpToPx(10), CalendarUtils.dpToPx(10));
			params.leftMargin = CalendarUtils.dpToPx(3);
			indicatorLayout.addView(imageView, params);
			if (i == 0) {
				imageView.setImageResource(R.drawable.adserving_indicator_focus);
			} else {
				imageView.setImageResource(R.drawable.adserving_indicator_emp);
			}
		}
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * AdPagerAdapter reads this value when an item with src 2 is clicked, and chooses a different
	 * event id for 1, 2 and 3.
	 */
	@Override
	public void setPosition(int type) {
		position = type;
	}

	/**
	 * width is ignored. height is in pixels and is written into the pager's RelativeLayout params,
	 * so the pager must sit in a RelativeLayout. -1 equals MATCH_PARENT, so that value also sets
	 * the pager's matchParentHeight flag. For example, setBannerHeight(720, 300) makes the pager
	 * 300px tall.
	 */
	public void setBannerHeight(int width, int height) {
		pxHeight = height;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();
		params.height = pxHeight;
		viewPager.setLayoutParams(params);
		if (-1 == height) {
			viewPager.matchParentHeight = true;
		}
	}

	/**
	 * Each call replaces the adapter, so pages are rebuilt from the new AdPlaceInfo. adPlaceInfo
	 * must be non-null because its expireln is read.
	 */
	public void bindData(AdPlaceInfo adPlaceInfo) {
		this.adPlaceInfo = adPlaceInfo;
		pagerAdapter = new AdPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		if (this.adPlaceInfo.expireln > 0) {
			closeView.setVisibility(View.VISIBLE);
		} else {
			closeView.setVisibility(View.GONE);
		}
		viewPager.setOnPageChangeListener(new BannerPageListener(this));
		if (showIndicator) {
			appendIndicator();
		} else {
			indicatorLayout.setVisibility(View.INVISIBLE);
		}
		// Removing pending what=0 messages first stops a rebind from queuing a second auto-scroll
		// chain. The next tick arrives autoScrollInterval (3500 ms) later.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, autoScrollInterval);
	}

	@Override
	public void setDismissListener(DismissListener listener) {
		dismissListener = listener;
	}

}
