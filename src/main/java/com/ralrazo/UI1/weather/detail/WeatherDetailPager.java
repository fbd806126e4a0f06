/*
 * Fragment for one date tab: a scroll view whose top card shows the weather and the first bottom
 * row, followed by a BottomView card for each later row and a news card for each news item. It
 * owns loading and failed overlays, toggled much like the activity's, and can fetch its own data
 * through getDataAndShow. The content view is inflated once and reused when the view is recreated,
 * and initView attaches a scroll callback and a pre-draw listener to the scroll view.
 */
package com.ralrazo.UI1.weather.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.Ctrl.MainScrollView;
import com.ralrazo.Ctrl.ScrollCallback;
import com.ralrazo.UI1.news.bean.NewsCardInfo;
import com.ralrazo.UI1.news.card.NewsCardView;
import com.ralrazo.UI1.news.card.NewsCardViewFactory;
import com.nd.calendar.request.RequestTask;

public class WeatherDetailPager extends Fragment {
	/**
	 * Starts as an empty bean with null content, so setData hides the page unless a bean with
	 * content is assigned first.
	 */
	WeatherDetailBean mDetailBean = new WeatherDetailBean();

	private ImageView mWeatherIcon;

	private View mContentView;

	private View mLoadingPage, mFailedPage;

	private ImageView mLoadingImage;

	private Animation mRotateAnim;

	private LinearLayout mCardContainer;

	MainScrollView mScrollView;

	/**
	 * Shared date label and application context, set by the adapter when it creates this fragment.
	 */
	public TextView _tv_date = null;
	public Context _ctx = null;

	/**
	 * 滚动回调
	 */
	ScrollCallback _scroll_listener = new DateFadeListener(this);

	/**
	 * 屏幕宽
	 */
	public static final int MSCREENWIDTH = 480;
	public static final int MSCROLLVIEWHIGHT = 100;
	public static final int MSCROLLVIEWHIGHT2 = 65;

	WeatherDetailInfoCard mWeatherInfoCard;

	public boolean isLoading() {
		return this.mLoadingPage.getVisibility() == View.VISIBLE;
	}

	/**
	 * Unlike the activity's version, it touches only the overlays and leaves the content alone.
	 */
	final void closeLoadingPage() {
		if (isLoading()) {
			mLoadingImage.clearAnimation();
			mLoadingPage.setVisibility(View.GONE);
			mFailedPage.setVisibility(View.GONE);
		}
	}

	/**
	 * 创建新闻card
	 */
	private NewsCardView createNewsCard(Context ctx, NewsCardInfo info) {
		// Returns null for a missing context or info, or when the factory has no card for
		// info.style; setData skips such nulls.
		if (ctx == null || info == null) {
			return null;
		}
		NewsCardView card = NewsCardViewFactory.create(ctx, info.style);
		if (card != null) {
			card.build(0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each card fills the width and gets the bottom layout's margin below it, which spaces
			// it from the next card.
			params.setMargins(0, 0, 0,
					ctx.getResources().getDimensionPixelSize(
							R.dimen.weather_detail_bottom_layout_bottom_margin));
			card.getView().setLayoutParams(params);
			card.bind(info);
			return card;
		} else {
			return null;
		}
	}

	/**
	 * Runs from onViewCreated, so the cached content view already exists; views are looked up
	 * again each time the view is created.
	 */
	private void initView() {
		mLoadingPage = mContentView.findViewById(R.id.loading_page);
		mFailedPage = mContentView.findViewById(R.id.failed_page);
		mLoadingImage = (ImageView) mContentView.findViewById(R.id.loading_gif);
		mRotateAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.as_rotate);

		mScrollView = (MainScrollView) mContentView
				.findViewById(R.id.scrollView);

		mCardContainer = (LinearLayout) mContentView
				.findViewById(R.id.card_container);

		mWeatherIcon = (ImageView) mContentView.findViewById(R.id.iv_weather);
		mWeatherInfoCard = new WeatherDetailInfoCard(
				mContentView.findViewById(R.id.weather_info_card_view));

		mScrollView.setScrollCallback(_scroll_listener);

		mScrollView.getViewTreeObserver().addOnPreDrawListener(
				new LayoutPreDrawListener(this));
	}

	/**
	 * Set through setOnGetDataLister; the adapter installs a PageDataSaver for this page's
	 * position.
	 */
	public OnGetDataListener listener;

	public void setOnGetDataLister(OnGetDataListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates only the first time; later calls return the same view, so cards added earlier
		// stay in it.
		if (mContentView == null)
			mContentView = inflater.inflate(R.layout.weather_detail_pager,
					null);
		return mContentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();

	}

	/**
	 * Fills the page from mDetailBean: row 0 of the bottom grid goes to the info card, each row
	 * from 1 on becomes a new BottomView, then each non-null news item becomes a card. Example:
	 * with three bottom rows and two news items, the container gains two BottomViews and up to two
	 * news cards. Cards are appended without clearing, so a second call adds them again.
	 */
	final void setData() {
		if (mDetailBean != null && mDetailBean.content != null) {
			mWeatherInfoCard.setData(mDetailBean.content);
			WeatherDetailBean.DetailBottom bottom = mDetailBean.content.bottom;
			if (bottom != null && bottom.items != null
					&& bottom.items.size() > 1) {
				for (int i = 1; i < bottom.items.size(); i++) {
					BottomView v = new BottomView(getActivity());
					v.setData(bottom.items.get(i));
					mCardContainer.addView(v.getView());
				}
			}
			if (mDetailBean.content.information != null
					&& mDetailBean.content.information.items != null
					&& mDetailBean.content.information.items.size() > 0) {
				for (NewsCardInfo info : mDetailBean.content.information.items) {
					if (info != null) {
						NewsCardView card = createNewsCard(_ctx, info);
						if (card != null) {
							mCardContainer.addView(card.getView());
						}
					}
				}
			}
		} else {
			// With no content, the whole page view is hidden instead of showing the failed
			// overlay.
			mContentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Restarts the rotation only when the overlay was hidden.
	 */
	final void showLoadingPage() {
		if (!isLoading()) {
			mLoadingPage.setVisibility(View.VISIBLE);
			mFailedPage.setVisibility(View.GONE);
			mLoadingImage.clearAnimation();
			mLoadingImage.startAnimation(mRotateAnim);
		}
	}

	final void showLoadFailed() {
		mLoadingImage.clearAnimation();

		mLoadingPage.setVisibility(View.GONE);
		mFailedPage.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts a request for act; WeatherDataCallback receives this fragment along with the result.
	 */
	protected void getDataAndShow(String act) {
		RequestTask.createWithUrl(getActivity(), act).execute(
				new WeatherDataCallback(this));
	}

	/**
	 * Callback through which a page hands its content back; the adapter sets it.
	 */
	public interface OnGetDataListener {
		void saveData(WeatherDetailBean.DetailBean data);
	}

}
