/*
 * Turns message codes from the fortune screen's loaders into view changes. 100 and 200 show and
 * dismiss dialog 0. 401, 300 and 402 first store arg1 as fortuneType, then show the loaded
 * fortune, the share container or the error view respectively. 500 switches tab, and 501 fills the
 * download hint and bottom ad from an AdPlaceHolder.
 */
package com.ralrazo.ui.fortune;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrazo.CommData.AdItem;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.AD.AdView;
import com.ralrazo.analytics.CalendarAnalytics;

/**
 * Handler class for UIFortuneMainAty
 */
class FortuneMainHandler extends Handler {
	final UIFortuneMainAty owner;

	FortuneMainHandler(UIFortuneMainAty aty) {
		this.owner = aty;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			case 100:
				owner.showDialog(0);
				break;
			case 200:
				try {
					// Failures are ignored, so a 200 for a dialog that was never shown does
					// nothing.
					owner.dismissDialog(0);
				} catch (Exception e) {
				}
				break;
			case 402:
				owner.fortuneType = msg.arg1;
				owner.showErrorView(true);
				owner.scrollView.setVisibility(View.GONE);
				owner.shareContainer.setVisibility(View.GONE);
				owner.showFortune(null);
				break;
			case 401:
				owner.fortuneType = msg.arg1;
				owner.showFortune(owner.streamInfo);
				owner.shareContainer.setVisibility(View.GONE);
				owner.showErrorView(false);
				break;
			case 300:
				owner.fortuneType = msg.arg1;
				owner.scrollView.setVisibility(View.GONE);
				owner.showFortune(null);
				owner.shareContainer.setVisibility(View.VISIBLE);
				owner.showErrorView(false);
				break;
			case 500:
				// arg2 of 1 passes false to showTab; any other value passes true.
				owner.showTab(msg.arg1, msg.arg2 == 1 ? false : true);
				break;
			case 501:
				if (msg.obj != null) {
					AdPlaceHolder adHolder = (AdPlaceHolder) msg.obj;
					// Only the first item of a non-empty, unsuppressed top placement is shown, and
					// its act value is kept as the download target; otherwise the hint is hidden.
					if (adHolder.topAd != null && adHolder.topAd.adItemList.size() > 0 && !AdManager.isSuppressed(adHolder.topAd)) {
						AdItem adItem = adHolder.topAd.adItemList.get(0);
						owner.downloadView.setVisibility(View.VISIBLE);
						owner.downloadUrl = adItem.act;
						owner.downloadHintView.setText(adItem.title);
						CalendarAnalytics.trackEventWithLabel(owner.context,
							460007, adHolder.topAd.placeId + "_" + adHolder.topAd.title);
					} else {
						owner.downloadView.setVisibility(View.GONE);
					}

					// The bottom layout changes only when a view is created; with a missing,
					// suppressed or unbuildable placement it keeps its last state.
					if (adHolder.bottomAd != null && !AdManager.isSuppressed(adHolder.bottomAd)) {
						AdView adView = AdManager.createView(owner.context, adHolder.bottomAd, null);
						if (adView != null) {
							owner.adLayout.setVisibility(View.VISIBLE);
							owner.adLayout.removeAllViews();
							owner.adLayout.addView(adView.getView());

							CalendarAnalytics.trackEventWithLabel(owner.context,
								460007, adHolder.bottomAd.placeId + "_" + adHolder.bottomAd.title);
							// The callback hides the whole ad layout when this ad view is
							// dismissed.
							adView.setDismissListener(new AdHideCallback(this));
						}
					}
				}
		}
	}
}
