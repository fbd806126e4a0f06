/*
 * Advances the ad pager one page per run and reschedules itself: each run shows the next ad,
 * wrapping around with a modulo, then posts the view's scroll task again after 2000 ms.
 */
package com.nd.commplatform.promot_obf;

import android.os.Handler;

import com.nd.commplatform.widget.NdAdsView;

public final class AdAutoScroller implements Runnable {
	final NdAdsView adsView;
	private int currentIndex;

	public AdAutoScroller(NdAdsView adsView) {
		this.adsView = adsView;
		currentIndex = 0;
	}

	@Override
	public void run() {
		if (NdAdsView.getAds(this.adsView) != null) {
			int _count = NdAdsView.getAds(this.adsView).size();
			// Returning here skips the postDelayed below, so an empty ad list stops the scrolling
			// until something posts the task again.
			if (_count <= 0) return;
			
			// The post-increment uses the old value, then the modulo wraps it. With 3 ads,
			// successive runs show pages 0, 1, 2, 0, 1 and so on.
			int nextIndex = currentIndex++ % _count;
			NdAdsView.getPager(this.adsView).setCurrentItem(nextIndex, true);
			
			Handler handler = NdAdsView.getScrollHandler(this.adsView);
			handler.postDelayed(NdAdsView.getScrollTask(this.adsView), 2000L);
		}
	}
}
