/*
 * Activity showing a swipeable, day-by-day almanac list that starts from the date passed in the
 * intent. onCreate sets the base date and list type (1, yi, by default) on the adapter before
 * attaching it and centering the pager. A delayed task then enables scroll listening on the page
 * shown, and PagerListener keeps the title and the listener in step on swipes. Leaving by the back
 * key or the back button passes the current page's date to UICalendarHuLiInfoAty with a reload
 * flag.
 */
package com.ralrazo.UI1.huangli.hlAll;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Ctrl.CustomViewPager;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.huangli.UICalendarHuLiInfoAty;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.core.ConfigHelper;

public class UICalendarHuLiAllAty extends UIBaseAty
{
	/**
	 * Called from the active day view's scroll callback; the other cached pages are scrolled to
	 * offset pos so they stay aligned with it.
	 */
	public void selectType(int pos) {
		pageAdapter.setTabMode(viewPager.getRealPosition(), pos);
		selectedIndex = pos;
	}

	CustomViewPager viewPager;

	HLDatePageAdapter pageAdapter;
	private ConfigHelper settings;
	/**
	 * The date being displayed
	 */
	private DateInfo dateInfo;
	private boolean firstRun = true;
	private int selectedIndex;
	private YjcInfo yjcInfo;
	TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huangliall);
		settings = ConfigHelper.getInstance(getApplicationContext());
		
		// The intent must carry a DateInfo under dateInfo, because the title is formatted from it
		// below.
		dateInfo = (DateInfo) getIntent().getSerializableExtra("dateInfo");
		int hlType = getIntent().getIntExtra("hlType", 1);
				
		yjcInfo = new YjcInfo();
		viewPager = (CustomViewPager) findViewById(R.id.hlview_pager);
		titleView = (TextView) findViewById(R.id.huanglitext);
		pageAdapter = new HLDatePageAdapter(this);
		pageAdapter.setBaseDate(dateInfo);
		titleView.setText(dateInfo.getDateTime("%04d.%02d.%02d"));
		
		pageAdapter.setHlType(hlType);

		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(pageAdapter.centerPosition);
		findViewById(R.id.imagebackbtn).setOnClickListener(
				new FinishClickListener(this));

		// Runs 300 ms later, once the pager has had time to create its pages.
		new Handler().postDelayed(new ScrollToDayTask(this), 300);
		viewPager.setPageSelectListener(new PagerListener(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			UICalendarHuLiInfoAty.setPendingDate(pageAdapter.getDate(viewPager.getRealPosition()));
			UICalendarHuLiInfoAty.setReloadPending(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
