/*
 * Sets up the warning screen before its data arrives. The city name from the action URL fills the
 * title, a pager with previous and next arrows holds the pages, and the loading image, text and
 * rotate animation are prepared. WarningLoadTask, started last, receives this activity. The fields
 * are package-visible, and the adapter, share listener and load task each get this activity.
 */
package com.ralrazo.UI1;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.CommData.WarningInfo;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.request.RequestUrl;

import java.util.ArrayList;

/**
 * A city's weather warnings, one page each, loaded from the action's URL (ActionUrlRouter code 6,
 * extra "URL"); the share button shares the page shown.
 */
public class UIWarningDetailAty extends UIBaseAty {

	String warningUrl;
	String cityCode;
	String cityName;
	ArrayList<WarningInfo> warningList;
	ViewPager viewPager;
	WarningPagerAdapter pagerAdapter;
	ImageView loadingImage;
	TextView loadingText;
	Animation loadingAnimation;
	View leftArrow;
	View rightArrow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warning_detail);
		warningUrl = getIntent().getStringExtra("URL");
		// Without a URL, the city fields stay null and the title keeps its layout text.
		if (warningUrl != null) {
			RequestUrl req = new RequestUrl(warningUrl);
			cityCode = req.getParam("city");
			cityName = req.getParam("cityName");
		}
		if (cityName != null) {
			((TextView) findViewById(R.id.warning_title)).setText(cityName);
		}
		viewPager = (ViewPager) findViewById(R.id.warning_pager);
		pagerAdapter = new WarningPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The arrows hide at the ends: of 3 pages, page 0 hides the left arrow and page 2
				// hides the right one.
				leftArrow.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
				rightArrow.setVisibility(position < pagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
			}
		});
		leftArrow = findViewById(R.id.warning_left);
		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back one page; the arrow is hidden at the first page, and ViewPager clamps
				// an index outside its range.
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		});
		rightArrow = findViewById(R.id.warning_right);
		rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		});
		loadingImage = (ImageView) findViewById(R.id.warning_loading_image);
		loadingText = (TextView) findViewById(R.id.warning_loading_text);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		findViewById(R.id.warning_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.warning_share).setOnClickListener(new WarningShareClickListener(this));
		// Started after every view and listener is in place.
		new WarningLoadTask(this).execute();
	}
}
