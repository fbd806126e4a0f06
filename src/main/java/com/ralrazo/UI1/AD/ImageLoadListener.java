package com.ralrazo.UI1.AD;

import android.graphics.Bitmap;
import android.view.View;

import com.ralrazo.analytics.CalendarAnalytics;

class ImageLoadListener implements com.ralrazo.scenelib.thirdparty.a.b.a.d{

	final AdItemView owner;
	
	ImageLoadListener(AdItemView context) {
		this.owner = context;
	}

	@Override
	public void a(String path, View iv) {
		CalendarAnalytics.trackEventWithLabel(owner.context, 490701, "开始加载图片");
	}

	@Override
	public void b(String path, View view) {
	}

	@Override
	public void a(String path, View view, Bitmap image, String extra) {
		CalendarAnalytics.trackEventWithLabel(owner.context, 490702, "加载图片图片成功");
		owner.applyButtonStyle();
	}

	@Override
	public void a(String path, View view, com.ralrazo.scenelib.thirdparty.a.b.a.a_2 reason) {
		CalendarAnalytics.trackEventWithLabel(owner.context, 490702, "加载图片图片失败");
		}


}
