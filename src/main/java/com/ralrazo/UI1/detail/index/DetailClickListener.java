/*
 * Handles taps on the detail screen. The back controls close the activity. The share icon builds
 * text from the loaded detail and passes it to the activity's share method. The weather icon opens
 * the detail's icon action address as an Intent when one is set. It reads the activity's
 * detailInfo, which LoadDetailTask fills.
 */
package com.ralrazo.UI1.detail.index;

import android.content.Intent;
import android.view.View;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI.R;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.ShareHelper;

class DetailClickListener implements View.OnClickListener {
	final DetailIndexAty activity;

	DetailClickListener(DetailIndexAty detailIndexAty) {
		activity = detailIndexAty;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_back_layout:
			case R.id.header_left_back:
				activity.finish();
				break;
			case R.id.header_right_image_share:
				CalendarAnalytics.trackEvent(activity, 140101);
				// Before any detail has loaded, ShareHelper gets an empty string; otherwise it
				// gets 【title：text】 in full-width brackets, followed by info.
				String shareTxt = "";
				if (activity.detailInfo != null) {
					StringBuilder sb = new StringBuilder();
					sb.append("【");
					sb.append(activity.detailInfo.getTitle());
					sb.append("：");
					sb.append(activity.detailInfo.getText());
					sb.append("】");
					sb.append(activity.detailInfo.getInfo());
					shareTxt += sb;
				}
                String content = ShareHelper.getInstance(activity).buildShareText(shareTxt);
                activity.share(v, content, 0);
				break;
			case R.id.detail_header_weather_icon:
				String actionUrl = activity.detailInfo.getIconAct();
				if (actionUrl != null && !actionUrl.equals("")) {
					String itemId = activity.detailInfo.getTitle();
					CalendarAnalytics.trackEventWithLabel(activity, 460003, itemId);
					Intent intent = ActionUrlRouter.createIntentForUrl(activity, actionUrl);
					if (intent != null) {
						activity.startActivity(intent);
					}
				}
				break;
		}

	}
}
