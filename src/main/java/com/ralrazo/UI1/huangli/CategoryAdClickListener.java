/*
 * Opens the action of an ad place's first ad item when a category's ad title is tapped, then
 * records an analytics event. It uses the renderer's context for both routing and tracking.
 */
package com.ralrazo.UI1.huangli;

import android.content.Intent;
import android.view.View;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;

class CategoryAdClickListener implements View.OnClickListener {

	private final AdPlaceInfo adPlaceInfo;
	final HuangLiCategoryRenderer renderer;
	
	CategoryAdClickListener(HuangLiCategoryRenderer renderer, AdPlaceInfo adPlaceInfo) {
		this.renderer = renderer;
		this.adPlaceInfo = adPlaceInfo;
	}
	
	@Override
	public void onClick(View v) {  
		String act = adPlaceInfo.adItemList.get(0).act;
		Intent intent = ActionUrlRouter.createIntentForUrl(renderer.context, act);
		// When the router builds no intent for the action, nothing is started, but the event below
		// is still tracked.
		if(intent != null) {
			intent.putExtra("submit", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			renderer.context.startActivity(intent);
		}
		// The tag is the ad title that HuangLiCategoryRenderer set on the tapped view, so it
		// serves as the event label.
		String adName = (String) v.getTag();
		CalendarAnalytics.trackEventWithLabel(renderer.context, 460010, adName);
	}

}
