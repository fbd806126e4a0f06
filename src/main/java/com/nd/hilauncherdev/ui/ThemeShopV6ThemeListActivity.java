/*
 * Shows one theme category's list full screen. The ThemeListParams passed as paraObj configure a
 * ThemeCategoryListView placed in contentFrame, and their categoryName becomes the title. The list
 * view is destroyed with the activity.
 */
package com.nd.hilauncherdev.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;

public class ThemeShopV6ThemeListActivity extends Activity{
	
	private ThemeCategoryListView themeListView;
	private FrameLayout contentFrame;
	
	private int placeId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bdl_tme_list_activity);

		// 设置标题
		TextView titleText = (TextView) findViewById(R.id.preference_activity_title_text);
		findViewById(R.id.preference_activity_title_image).setOnClickListener(
				new CloseClickListener(this));

		this.contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
		
		// Without a placeId extra the pending page is -1.
		placeId = this.getIntent().getIntExtra("placeId", -1);
		
		// paraObj must be present, because its categoryName is read for the title below.
		ThemeListParams paraObj = (ThemeListParams) getIntent().getSerializableExtra("paraObj");
		this.themeListView = new ThemeCategoryListView(this);
		this.themeListView.setPendingPage(placeId);
		this.themeListView.setCategory(paraObj);
		
		// The frame is emptied first, so only the list view is shown.
		this.contentFrame.removeAllViews();
		this.contentFrame.addView(themeListView);
		
		titleText.setText(paraObj.categoryName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.themeListView != null) {
			this.themeListView.destroy();
		}
	}

}
