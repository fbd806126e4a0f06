/*
 * Bridges the image-load events of one AdItemView to analytics and button styling. Load start,
 * success and failure are logged, and only a successful load calls applyButtonStyle on the owner.
 * Success and failure share event id 490702 and differ only in their label.
 */
package com.ralrazo.UI1.AD;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralrazo.analytics.CalendarAnalytics;

class ImageLoadListener implements ImageLoadingListener{

	final AdItemView owner;
	
	ImageLoadListener(AdItemView context) {
		this.owner = context;
	}

	@Override
	public void onLoadingStarted(String path, View iv) {
		CalendarAnalytics.trackEventWithLabel(owner.context, 490701, "开始加载图片");
	}

	@Override
	public void onLoadingCancelled(String path, View view) {
	}

	@Override
	public void onLoadingComplete(String path, View view, Bitmap image) {
		CalendarAnalytics.trackEventWithLabel(owner.context, 490702, "加载图片图片成功");
		owner.applyButtonStyle();
	}

	@Override
	public void onLoadingFailed(String path, View view, FailReason reason) {
		CalendarAnalytics.trackEventWithLabel(owner.context, 490702, "加载图片图片失败");
		}


}
