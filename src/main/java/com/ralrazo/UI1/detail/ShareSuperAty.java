package com.ralrazo.UI1.detail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nd.android.snsshare.ShareContent;
import com.nd.android.snsshare.SharePopupWindow;
import com.nd.calendar.request.RequestUrl;
import com.ralrazo.UIBase.UIBaseAty;

/**
 * Base of the detail screens (clothing tip, living index, air quality) that share what they show:
 * share() opens the share panel with a text, a screenshot of the screen and the share service's
 * page of the screen's city (shareType = type).
 */
public class ShareSuperAty extends UIBaseAty {
	private static final String SHARE_URL = "http://weather.example/api/?act=116";

	/** Opens the share panel at anchor for content (type: the share service's shareType). */
	public void share(View anchor, String content, int type) {
		ShareContent shareContent = ShareContent.create(content, shareLink(type), captureScreen());
		SharePopupWindow.showForContent(anchor, shareContent);
	}

	/** The share service's page for the city of the "detailUrl" extra; null without one. */
	private String shareLink(int type) {
		String detailUrl = getIntent().getStringExtra("detailUrl");
		if (detailUrl == null) {
			return null;
		}
		RequestUrl request = new RequestUrl(detailUrl);
		return SHARE_URL + "&city=" + request.getParam("city") + "&cityName="
				+ request.getParam("cityName") + "&shareType=" + type;
	}

	/** The view whose picture is shared: the whole window. */
	public View getShareView() {
		return getWindow().getDecorView();
	}

	/** The window's content drawn into a bitmap; null before the window is laid out. */
	private Bitmap captureScreen() {
		View root = getShareView();
		if (root.getWidth() <= 0 || root.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}
}
