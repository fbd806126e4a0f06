/*
 * Shows theme preview images full screen in a Gallery, starting at the position passed in the
 * intent, with a page indicator sized to the number of images. Clicking an image closes the
 * screen, selection changes go to ScrollPreviewSelectionListener, and the adapter is cleared when
 * the activity is destroyed.
 */
package com.nd.hilauncherdev.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;

import com.nd.hilauncherdev.commonview.PageControlView;
import com.nd.hilauncherdev.hitheme.R;

import java.util.ArrayList;

public class ScrollPreviewImgActivity extends Activity {
	
	public static final String TAG = ScrollPreviewImgActivity.class.getSimpleName();
	/** 当前图片位置 */
	private int currentPosition = 0;

	int selectedIndex = 0;
	Context context;
	private Gallery gallery;
	
	LayoutInflater inflater;
	PageControlView pageControl;
	PreviewGalleryAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before setContentView, so the no-title request cannot
		// move below it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bdl_tme_detail_activity_preview);
		context = this;
		inflater = getLayoutInflater();
		// The extra key is spelled curImagePostion, and senders must use the same spelling.
		currentPosition = getIntent().getIntExtra("curImagePostion", 0);		
		ArrayList<String> imageUrlList = this.getIntent().getStringArrayListExtra("imageUrlList");
		// A missing list becomes an empty one, so the gallery and page control show zero pages
		// instead of failing.
		if (imageUrlList == null) {
			imageUrlList = new ArrayList<String>();
		}
		gallery = (Gallery) findViewById(R.id.theme_shop_theme_detail_image_large);
		adapter = new PreviewGalleryAdapter(this, gallery);
		adapter.addPaths(imageUrlList);
		gallery.setAdapter(adapter);
		gallery.setSelection(currentPosition);
		
		pageControl = (PageControlView) findViewById(R.id.pageControl);
		pageControl.setPageCount(imageUrlList.size());
		pageControl.setCurrentPage(currentPosition);
		gallery.setOnItemClickListener(new ScrollPreviewItemClickListener(this));
		gallery.setOnItemSelectedListener(new ScrollPreviewSelectionListener(this));
	}


	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clear();
		}
	}
}
