/*
 * Shows one ViewPager page per ad, filling the view, and keeps the view hidden until setAds gives
 * a non-empty list. Each setAds schedules scrollTask on the view's own Handler two seconds later.
 * The static getters hand out the list, pager, handler and task, so code given only the view can
 * reach them. openUrl and openApp are the two ways to open an ad.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.commplatform.activity.GameDetail;
import com.nd.commplatform.promot_obf.AdAutoScroller;
import com.nd.commplatform.promot_obf.AdEntry;
import com.nd.commplatform.promot_obf.AdPagerAdapter;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad banner above the game list: one page per ad, turning every 2 seconds. Hidden while there
 * are no ads.
 */
public class NdAdsView extends FrameLayout {
	private final ViewPager pager;
	private final AdPagerAdapter adapter;
	/**
	 * Built with no Looper argument, so it belongs to the thread that creates the view and runs
	 * scrollTask there.
	 */
	private final Handler scrollHandler = new Handler();
	private final Runnable scrollTask;
	@SuppressWarnings("rawtypes")
	private List ads = new ArrayList<AdEntry>();

	public NdAdsView(Context context) {
		this(context, null);
	}

	public NdAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		adapter = new AdPagerAdapter(this);
		pager.setAdapter(adapter);
		scrollTask = new AdAutoScroller(this);
		// Starts hidden; only a setAds call with a non-empty list shows it.
		setVisibility(GONE);
	}

	@SuppressWarnings("rawtypes")
	public static List getAds(NdAdsView view) {
		return view.ads;
	}

	public static ViewPager getPager(NdAdsView view) {
		return view.pager;
	}

	public static Handler getScrollHandler(NdAdsView view) {
		return view.scrollHandler;
	}

	public static Runnable getScrollTask(NdAdsView view) {
		return view.scrollTask;
	}

	public static void openUrl(NdAdsView view, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The view's context need not be an Activity, and starting an activity from another
		// context needs this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
	}

	public static void openApp(NdAdsView view, AdEntry entry) {
		NdAppEntry app = entry.getApp();
		// An ad with no linked game does nothing; NdGameListView.loadCachedConfig links games only
		// to type-2 ads.
		if (app != null) {
			GameDetail.start(view.getContext(), app.getId(), app);
		}
	}

	/** Shows these ads (null: none) and starts turning them. */
	@SuppressWarnings("rawtypes")
	public void setAds(List list) {
		// A null list becomes a fresh empty list, so getAds and the isEmpty checks below never see
		// null.
		ads = list != null ? list : new ArrayList<AdEntry>();
		adapter.notifyDataSetChanged();
		setVisibility(ads.isEmpty() ? GONE : VISIBLE);
		// Drops a turn already pending, so repeated calls don't stack turns and an empty list
		// stops turning.
		scrollHandler.removeCallbacks(scrollTask);
		if (!ads.isEmpty()) {
			scrollHandler.postDelayed(scrollTask, 2000L);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending turn so the task does not run after the view has left the window.
		scrollHandler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
