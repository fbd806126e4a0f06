/*
 * Routes clicks on the tip screen's title bar, back button and next arrow to the owning activity.
 * Close and back finish it, and back first sets the weather home's forceRefresh flag. Share sends
 * the title plus the share text, and next advances the slider pager.
 */
package com.ralrazo.UI1.detail.tip;

import android.view.View;

import com.ralrazo.R;
import com.ralrazo.UI1.weather.UIWeatherHomeAty;
import com.ralrazo.analytics.CalendarAnalytics;

class ClickListener implements View.OnClickListener {

	final DetailTipAty activity;

	ClickListener(DetailTipAty activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ShareSuper_TitleLayout_btnClose:
			activity.finish();
			break;
		case R.id.ShareSuper_TitleLayout_ivShare:
			// Share does nothing until LoadTask has filled tipData.
			if (activity.tipData == null) {
				break;
			}
			String summary = activity.tipData.buildShareText(activity, false)
					.toString();
			if (summary != null) {
				StringBuilder sb = new StringBuilder();
				sb.append(activity.tipData.getTitle()).append(",")
						.append(summary);
				String content = sb.toString();
				activity.share(v, content,
						2);
			}
			break;
		case R.id.tip_back_button:
			UIWeatherHomeAty.forceRefresh = true;
			activity.finish();
			break;
		case R.id.tip_next_imageview:
			CalendarAnalytics.trackEvent(activity, 140101);
			if (activity.pager != null) {
				int curIndex = activity.pager.getCurrentItem();
				int length = activity.pager.getAdapter().getCount();
				// The modulo wraps the last page back to the first; with 2 pages, index 1 goes to
				// 0.
				activity.pager.setCurrentItem((curIndex + 1) % length);
			}
			break;

		default:
			break;
		}

	}

}
