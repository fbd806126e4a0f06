/*
 * Pager of help images. The image resource ids feed HelpInfoAdapter, and selecting a page moves a
 * radio-button indicator and shows the done button only on the last page. Back finishes with
 * RESULT_OK. On a window focus change it reads the first image's size without decoding pixels.
 * When that image is relatively wider than the screen, it sizes the top layout to the screen
 * height left below the image scaled to screen width. onDestroy asks the adapter to recycle its
 * drawables.
 */
package com.ralrazo.UI1.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrazo.Control.HelpInfoAdapter;
import com.ralrazo.UI1.R;
import com.ralrazo.UIBase.UIBaseAty;

import java.io.IOException;
import java.io.InputStream;

public class UIHelpInfoAty extends UIBaseAty implements ViewPager.OnPageChangeListener {

	private Button doneButton;
	private ImageView closeButton;
	private int currentPage;
	private HelpInfoAdapter adapter;
	private RadioGroup indicatorGroup;
	private ViewPager viewPager;
	private final int[] imageResIds = new int[] {
	};

	/**
	 * inJustDecodeBounds makes decodeStream fill outWidth and outHeight without allocating pixels.
	 * Any returned bitmap is recycled and the stream is closed in finally. Errors are swallowed,
	 * so callers may receive options that hold no size.
	 */
	private BitmapFactory.Options getDecodeFileOption(int resId) {
		BitmapFactory.Options options = null;
		Bitmap bitmap = null;
		InputStream ips = null;
		try {

			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			ips = getResources().openRawResource(resId);

			bitmap = BitmapFactory.decodeStream(ips, null, options);

		} catch (Exception e) {

		} finally {
			if (null != bitmap) {
				bitmap.recycle();
				bitmap = null;
			}

			if (null != ips) {
				try {
					ips.close();
				} catch (IOException e) {

				}
			}
		}

		return options;
	}

	private void initViews() {
		doneButton = (Button) findViewById(R.id.help_info_aty_done_button);
		closeButton = (ImageView) findViewById(R.id.help_info_aty_close_btn);
		viewPager = (ViewPager) findViewById(R.id.help_info_aty_view_pager);
		indicatorGroup = (RadioGroup) findViewById(R.id.help_info_aty_indicator_group);
		doneButton.setOnClickListener(new HelpInfoClickListener(this));
		closeButton.setOnClickListener(new HelpInfoBackListener(this));
		viewPager.setOnPageChangeListener(this);
	}

	private void initAdapter() {
		adapter = new HelpInfoAdapter(this, imageResIds);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Indices outside the image range are ignored. The radio child at pageIndex is checked only
	 * when the page changed, and currentPage records the last accepted index. The indicator group
	 * needs one RadioButton child per image, or the cast fails and is printed.
	 */
	private void updateIndicator(int pageIndex) {
		try {
			if (pageIndex >= 0 && pageIndex <= imageResIds.length - 1) {
				if (currentPage != pageIndex) {
					((RadioButton) indicatorGroup.getChildAt(pageIndex))
							.setChecked(true);
				}
				currentPage = pageIndex;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void finishWithResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	private void releaseAdapter() {
		try {
			if (adapter != null) {
				adapter.recycleDrawables();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.gc();

		setContentView(R.layout.help_info_aty);

		initViews();

		initAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		releaseAdapter();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the superclass; it finishes through finishWithResult with RESULT_OK.
		boolean bReturn = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			bReturn = true;
		} else {
			bReturn = super.onKeyDown(keyCode, event);
		}
		return bReturn;
	}

	/**
	 * Page scrolled callback implementation.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * State changed callback implementation.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Page selected callback implementation.
	 */
	@Override
	public void onPageSelected(int position) {
		updateIndicator(position);
		// The done button is visible only at the last index; with 4 images it appears at position
		// 3.
		if (imageResIds.length - 1 == position) {
			doneButton.setVisibility(View.VISIBLE);
		} else {
			doneButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Cleared only after a successful measurement. An exception, such as indexing an empty id
	 * array, is swallowed and leaves this true, so the next focus change tries again.
	 */
	private boolean firstLayout = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (firstLayout) {
			try {
				BitmapFactory.Options options = getDecodeFileOption(imageResIds[0]);

				int pWidth = options.outWidth;
				int pHeight = options.outHeight;

				Display dp = getWindowManager().getDefaultDisplay();

				int height = dp.getHeight();

				int width = dp.getWidth();

				// Despite their names, both ratios are width divided by height. Example: a
				// 720x1000 image on a 720x1280 screen gives 0.72 > 0.5625, so relistHeight = 1280
				// - 720 * 1000 / 720 = 280 and the top layout becomes 720x280. A relatively
				// narrower image leaves relistHeight at -1 and the layout unchanged.
				float pHWRatio = pWidth / (pHeight * 1.0f);
				float dpHWRatio = width / (height * 1.0f);

				int relistHeight = -1;
				if (pHWRatio - dpHWRatio > 0) {
					relistHeight = height - (width * pHeight / pWidth);
				}

				if (relistHeight > 0) {
					View container = findViewById(R.id.help_info_aty_top_layout);
					ViewGroup.LayoutParams pg = container.getLayoutParams();
					pg.width = width;
					pg.height = relistHeight;
					container.setLayoutParams(pg);
				}
				firstLayout = false;
			} catch (Exception e) {

			}
		}
	}
}
