/*
 * Full-screen preview of the cached post photo with a watermark overlay showing the current city,
 * time, temperature and weather icon. onCreate decodes "<guid>.jpg" from the image cache, chooses
 * the wide or tall layout by comparing the photo's shape with the screen's, and registers a
 * one-shot layout listener that sizes the photo container once views are measured. The watermark
 * toggle flips the static watermarkOn, which ScenePostActivity reads for its label and upload;
 * confirm and the back key finish with RESULT_OK, the back view with RESULT_CANCELED.
 */
package com.ralrazo.scenelib.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.scenelib.util.TimeUtil;

import java.io.File;

/**
 * 照片预览界面
 * 
 */
public class ScenePostPrepareActivity extends BaseSceneActivity implements ViewTreeObserver.OnGlobalLayoutListener,
		View.OnClickListener {

	private String guid;
	
	private File photoFile;
	private ImageView photoView;

	private Bitmap photoBitmap;

	// 照片是否比屏幕更宽
	private boolean landscape;

	// 照片显示比例
	private float aspectRatio;

	/**
	 * Static, so the choice is shared with ScenePostActivity and lasts for the life of the
	 * process; it starts on.
	 */
	public static boolean watermarkOn = true;

	private TextView cityView;

	private TextView timeView;

	private TextView tempView;

	private RelativeLayout photoContainer;

	private RelativeLayout bottomBar;

	private Button confirmButton;

	private View watermarkToggle;
	private View bottomPanel;

	private ImageView weatherIconView;

	/**
	 * Decodes at full size; an unreadable file yields null, which onCreate treats as fatal.
	 */
	private Bitmap decodePhoto(String path) {
		Bitmap puzzleBitmap = null;
		try {
			puzzleBitmap = BitmapFactory.decodeFile(path);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return puzzleBitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The path is rebuilt from the guid extra, matching the file ScenePostActivity wrote.
		this.guid = this.getIntent().getStringExtra("guid");
		photoFile = new File(CalendarApp.getImageCacheDir(activityContext), guid + ".jpg");
		photoBitmap = decodePhoto(photoFile.getAbsolutePath());

		// Without a bitmap the screen closes, and the return skips all layout and view setup.
		if (photoBitmap == null) {
			// 解不了图
			Toast.makeText(activityContext, R.string.scene_decode_image_failed, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		int bw = photoBitmap.getWidth();
		int bh = photoBitmap.getHeight();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A photo wider in shape than the screen picks the landscape layout: 4000x3000 (1.33) on a
		// 1080x1920 screen (0.56) is landscape.
		if ((float) bw / bh > (float) dm.widthPixels / dm.heightPixels) {
			// 横屏
			setContentView(R.layout.scene_post_preview);
			landscape = true;
		} else {
			// 竖屏
			setContentView(R.layout.scene_post_preview_v);
			landscape = false;
		}

		photoView = (ImageView) findViewById(R.id.photo);
		photoContainer = (RelativeLayout) findViewById(R.id.photo_container);

		bottomBar = (RelativeLayout) findViewById(R.id.scene_bottom_bar);
		watermarkToggle = findViewById(R.id.scene_watermark_toggle);
		findViewById(R.id.scene_back).setOnClickListener(this);

		bottomPanel = findViewById(R.id.scene_info_bottom);
		bottomPanel.setVisibility(View.VISIBLE);

		watermarkToggle.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.scene_btn_confirm);
		confirmButton.setOnClickListener(this);

		cityView = (TextView) findViewById(R.id.scene_city);
		timeView = (TextView) findViewById(R.id.scene_time);
		tempView = (TextView) findViewById(R.id.scene_temp);
		weatherIconView = (ImageView) findViewById(R.id.scene_weather_icon);
		cityView.setVisibility(View.VISIBLE);
		weatherIconView.setVisibility(View.VISIBLE);
		tempView.setVisibility(View.VISIBLE);
		timeView.setVisibility(View.VISIBLE);

		this.photoView.setImageBitmap(photoBitmap);
		// aspectRatio is height over width, 0.75 for that 4000x3000 photo; onGlobalLayout sizes
		// the container with it.
		aspectRatio = (float) bh / bw;
		this.photoView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		
		CityWeatherInfo weatherInfo = new CityWeatherInfo();
		WeatherBackgroundManager.getInstance(activityContext).getWeatherStore()
				.loadCityWeather(activityContext, WeatherBackgroundManager.getInstance(activityContext)
						.getCurrentCity().getId(), weatherInfo);
		
		cityView.setText(weatherInfo.getCityName());
		timeView.setText(TimeUtil.formatTime(System.currentTimeMillis()));
		tempView.setText(weatherInfo.getRealTimeWeather().getTempValue() + "°");
		weatherIconView.setImageResource(weatherInfo.getWeatherImg());
		// Applies the current static flag, so the overlay matches the last choice made on either
		// screen.
		updateWatermarkVisibility();

	}

	/**
	 * set watermark when opened activity,switching activity or etc.
	 */
	protected void updateWatermarkVisibility() {
		if (watermarkOn) {
			cityView.setVisibility(View.VISIBLE);
			weatherIconView.setVisibility(View.VISIBLE);
			tempView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			bottomPanel.setVisibility(View.VISIBLE);
		} else {
			cityView.setVisibility(View.GONE);
			weatherIconView.setVisibility(View.GONE);
			tempView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scene_btn_confirm:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.scene_back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.scene_watermark_toggle:
			// Flipping the static flag also changes what ScenePostActivity shows and uploads,
			// whichever way this screen is then left.
			watermarkOn = !watermarkOn;
			updateWatermarkVisibility();
			break;
		default:
			break;
		}
	}

	/**
	 * control the view
	 */
	@TargetApi(16)
	@Override
	public void onGlobalLayout() {
		try {
			// Removed first so the sizing runs once; removeOnGlobalLayoutListener exists from API
			// 16, and older systems throw NoSuchMethodError and fall back to the older name.
			photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
			photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		if (landscape) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoContainer
					.getLayoutParams();
			// Landscape fills the screen width; a 1080-pixel-wide container with ratio 0.75 gets
			// height 810, centered if it fits above the bottom bar, otherwise clamped to the space
			// above the bar with the width shrunk by the ratio.
			params.width = dm.widthPixels;
			params.height = (int) (photoContainer.getWidth() * aspectRatio);
			if (params.height <= dm.heightPixels - bottomBar.getHeight()) {
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			} else {
				params.height = dm.heightPixels - bottomBar.getHeight();
				params.width = (int) (params.height / aspectRatio);
				params.addRule(RelativeLayout.ABOVE, R.id.scene_bottom_bar);
			}
			photoContainer.setLayoutParams(params);
		} else { // portrait
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoContainer
					.getLayoutParams();
			// Portrait fills the height above the bottom bar and takes the width from the ratio: a
			// 1920 screen, a 200 bar and ratio 3 give height 1720 and width 573.
			params.height = dm.heightPixels - bottomBar.getHeight();
			params.width = (int) (params.height / aspectRatio);
			photoContainer.setLayoutParams(params);
		}
	}

	/**
	 * recycle the bitmap when the view closed
	 */

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// photoBitmap is null when onCreate finished early; the resulting exception is caught.
			photoBitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// The back key counts as confirm and finishes with RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
