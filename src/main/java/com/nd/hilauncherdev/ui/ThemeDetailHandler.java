package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.theme.shop.model.ThemeAppInfo;
import com.nd.hilauncherdev.theme.shop.model.ThemeDataSource;

/**
 * Updates the detail page on the UI thread: 1 the loaded theme data (or null), 2 the recommended
 * apps row, 3 to 5 one recommended app slot each ({app, icon, label}).
 */
class ThemeDetailHandler extends Handler {
	final ThemeShopV6DetailActivity activity;

	ThemeDetailHandler(ThemeShopV6DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ThemeDataSource data = (ThemeDataSource) msg.obj;
			if (data == null) {
				activity.titleText.setText(R.string.common_loaderror_hit);
				return;
			}
			activity.themeInfo = data;
			activity.titleText.setText(data.getThemeName());
			activity.bindThemeInfo(data);
			ThemeDetailGalleryAdapter adapter = (ThemeDetailGalleryAdapter) activity.largeImageGallery.getAdapter();
			adapter.setData(data);
			adapter.notifyDataSetChanged();
			activity.pageControl.setPageCount(data.getImageUrls().size());
			activity.pageControl.setCurrentPage(0);
			if (activity.downloadInfo != null) {
				activity.updateDownloadState(activity.downloadInfo);
			}
			break;
		case 2:
			activity.recommendAppsLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			showApp(msg, activity.recommendApp1Layout, R.id.theme_shop_detail_recommend_app1_imageview,
					R.id.theme_shop_detail_recommend_app1_textview);
			break;
		case 4:
			showApp(msg, activity.recommendApp2Layout, R.id.theme_shop_detail_recommend_app2_imageview,
					R.id.theme_shop_detail_recommend_app2_textview);
			break;
		case 5:
			showApp(msg, activity.recommendApp3Layout, R.id.theme_shop_detail_recommend_app3_imageview,
					R.id.theme_shop_detail_recommend_app3_textview);
			break;
		}
	}

	private void showApp(Message msg, LinearLayout slot, int imageId, int textId) {
		Object[] app = (Object[]) msg.obj;
		((ImageView) activity.findViewById(imageId)).setImageDrawable((Drawable) app[1]);
		((TextView) activity.findViewById(textId)).setText((String) app[2]);
		slot.setTag((ThemeAppInfo) app[0]);
		slot.setVisibility(View.VISIBLE);
	}
}
