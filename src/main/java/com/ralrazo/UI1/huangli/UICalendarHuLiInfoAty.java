/*
 * Almanac screen hosted inside a parent main activity, stacking three pagers (top, week, day)
 * whose helpers are created in onCreate and refreshed together when the selected date changes.
 * selectedDate is the shared state: updateDate rewrites the header from it. selectDate and
 * selectDateByScroll reach the refresh path only when the day actually differs. Static flags set
 * from elsewhere are consumed once in onResume, which also jumps to today if the date rolled over
 * since onStop. Touches are swallowed until touchEnabled is set, and the background is cropped
 * from the weather manager's bitmaps on every resume.
 */
package com.ralrazo.UI1.huangli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Ctrl.CustomViewPager;
import com.ralrazo.Ctrl.DatePopup;
import com.ralrazo.Ctrl.LazyCustomViewPager;
import com.ralrazo.Ctrl.MainScrollView;
import com.ralrazo.Ctrl.ScaledBlurImageSwitcher;
import com.ralrazo.Ctrl.ScrollCallback;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.calendar.UICalendarSetTaskAty;
import com.ralrazo.UI1.calendar.UICalendarTaskListAty;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.dialog.ShareHelper;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.core.EnvironmentInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class UICalendarHuLiInfoAty extends UIBaseAty {
	/**
	 * Requests left through the static setters; onResume reads them once and clears them in its
	 * finally block.
	 */
	private static DateInfo pendingDate = null;
	private static boolean refreshPending = false;
	private static boolean reloadPending = false;
	Context appContext = null;
	DatePopup dateSheet = null;
	MainScrollView scrollView;
	LazyCustomViewPager topPager;
	CustomViewPager bottomPager;
	LazyCustomViewPager dayPager;
	public HuangLiPagerController topPagerHelper;
	public WeekPageController bottomHelper;
	public HuangliPageController dayPagerHelper;
	public HuangliPanelHolder panelHolder;
	public WeekHeader dateController;
	public TodayTracker todayTracker;
	boolean weekMode = false;
	int savedIndex;
	private HashMap<Integer, Boolean> shownTips;
	View anchorView;
	HuangLiLogger debugLogger;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	int taskListRequest = 1001;
	int setTaskRequest = 1002;
	int refreshRequest = 1003;
	public DateInfo selectedDate;
	private FrameLayout header;
	View topSpacer;		//placeHolder
	View toolbar;
	private ConfigHelper settings;
	private ImageView backToTodayButton; 
	private TextView monthTitle;
	PopupWindow popupMenu;
	private ImageView shareButton;      //分享
	/**
	 * Set in onStop and cleared at the end of every onResume.
	 */
	DateInfo lastStopDate = null;
	/**
	 * While false, dispatchTouchEvent consumes every touch without delivering it to any view.
	 */
	boolean touchEnabled = false;
	private ViewGroup contentContainer;
	ScrollCallback scrollListener = new ScrollSyncListener(this);
	
	private int getPanelHeight(int[] xy) {
		// Exact screen sizes (width and height in pixels) map to fixed heights, for example
		// 720×1280 to 460; any other size falls back to 200dp.
		if (xy[0] == 480 && xy[1] == 800) {
			return 720;
		}
		if (xy[0] == 720 && xy[1] == 1280) {
			return 460;
		}
		if (xy[0] == 800 && xy[1] == 1280) {
			return 460;
		}
		if (xy[0] == 1080 && xy[1] == 1920) {
			return 240;
		}
		return CalendarUtils.dpToPx(200);
	}
	
	public static void requestRefresh()	{
		refreshPending = true;
	}
	
	void showDatePicker(View anchorView) {
        // The popup and its two button listeners are built once and reused on later calls.
        if (dateSheet == null) {
            dateSheet = DatePopup.createWithMode(this, R.layout.almanac_2_date_picker, 2049);
            View popRootView = dateSheet.getContentView();
            View itemOne = popRootView.findViewById(R.id.CA_T1_DateTimePopupLayout_ConfirmButton);
            itemOne.setOnClickListener(new DateQueryClickListener(this));

            View itemTwo = popRootView.findViewById(R.id.CA_T1_DateTimePopupLayout_ApplyButton);
            itemTwo.setOnClickListener(new PickDateClickListener(this));            
        }

        // The picker gets a copy holding only year, month and day, so edits in the picker do not
        // alter selectedDate.
        DateInfo selectedDateInfo = new DateInfo();
        selectedDateInfo.year = selectedDate.year;
        selectedDateInfo.month = selectedDate.month;
        selectedDateInfo.day = selectedDate.day;
        dateSheet.setDate(selectedDateInfo);
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1).
        dateSheet.showAtLocation(anchorView, 81, 0, 0);
    }
	
	public static void setPendingDate(DateInfo date) {
		pendingDate = date;
	}
	
	public static void setReloadPending(boolean flag) {
		reloadPending = flag;
	}
	
	private void markTipShown() {
		// The map is created lazily; repeated calls just overwrite key 202 with true.
		if (shownTips == null) {
			shownTips = new HashMap<Integer, Boolean>();
		}

		shownTips.put(202, Boolean.valueOf(true));
	}
	
	private void setupScrollListener() {
		scrollView.getViewTreeObserver().addOnPreDrawListener(new ViewHeightPreDrawListener(this));
	}
	
	final void applyWeatherBackground() {
		// The parent activity must be a UIMainActivity. An id of 0 means none is stored yet, so
		// the first city's image id is fetched and saved; otherwise the stored id is applied.
		int hmImageId = ((UIMainActivity)getParent()).getMHWeatherBkImageId();
		if (hmImageId == 0) {
			new Vector<String>();
			List<CityWeatherInfo> cityInfos = WeatherBackgroundManager.getInstance(getBaseContext()).loadCityWeather(this,Boolean.valueOf(false));
			if ((cityInfos != null) && (!cityInfos.isEmpty())) {
				CityWeatherInfo weatherInfo = cityInfos.get(0);
				if (weatherInfo != null) {
					int i = weatherInfo.getHMWeatherBkImg();
					((UIMainActivity)getParent()).setMHWeatherBkImageId(i);
				}
			}
		} else {
			((UIMainActivity)getParent()).setMHWeatherBkEX(hmImageId);
		}
	}
	
	final void openTaskList() {
		Intent intent = new Intent(this, UICalendarTaskListAty.class);
		startActivityForResult(intent, taskListRequest);
	}
	
	final void openSetTask(){
		Intent intent = new Intent(this, UICalendarSetTaskAty.class);
		// The extra carries a copy, so the task screen cannot change selectedDate.
		DateInfo date = new DateInfo(selectedDate);
		intent.putExtra("time", date);
		startActivityForResult(intent, setTaskRequest);
	}
	
	
	/**
	 * 截取屏幕分享
	 */
	final void shareScreenshot() {
		// The button stays disabled during the capture and is re-enabled in finally, whether
		// sharing succeeds, throws, or runs out of memory.
		shareButton.setEnabled(false);
		shareButton.setPressed(false);
		shareButton.setFocusable(false);
    	
		try {
			View contentView = findViewById(R.id.main).getRootView();
			int height = contentView.getHeight();
			int width = contentView.getWidth();
			int statusbarHeight = WeatherBackgroundManager.getInstance(this).getStatusBarHeight();
			// The image leaves out the status bar: the height shrinks by the bar and the canvas
			// shifts up by it. For example, a 1920-pixel root with a 75-pixel bar yields a
			// 1845-pixel image holding rows 75 onward.
			height -= statusbarHeight;
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.translate(0, -statusbarHeight);
			contentView.draw(canvas);

			ShareHelper.getInstance(this).shareAlmanac(controller, contentView, bitmap, selectedDate);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		catch(OutOfMemoryError oom) {
			Toast.makeText(this, "系统内存不足，请退出软件后重试！", Toast.LENGTH_LONG).show();
		}
		finally {
			shareButton.setEnabled(true);
		}
    }  
	
	//背景图片
	private void applyBackground() {
		ImageView offCurrent = (ImageView) findViewById(R.id.bkOffCurrent);
		ImageView bkDim = (ImageView) findViewById(R.id.bkDim);
		ImageView offSaved = (ImageView) findViewById(R.id.bkOffSaved);
		ScaledBlurImageSwitcher imgSwitcher = (ScaledBlurImageSwitcher) findViewById(R.id.bkSwitcher);
        imgSwitcher.setWillNotDraw(false);
		imgSwitcher.setBlurLevel(0);
		imgSwitcher.setOffset(CalendarUtils.dpToPx(48));
		
		WeatherBackgroundManager mgr = WeatherBackgroundManager.getInstance(this);

		ConfigHelper configHelper = ConfigHelper.getInstance(this.getApplicationContext());
		int weatherBkType = configHelper.getInt("weather_bk_type", 1);
		// Setting value 2 selects the live weather image under a darker dim (alpha 0xbe). Any
		// other value uses the saved image under a lighter dim (alpha 0x73).
		boolean dynamicBk = weatherBkType == 2;
		
		imgSwitcher.setVisibility(View.GONE);
	
		if (dynamicBk) {
			Bitmap bitmap = mgr.getCurrentBitmap();
			if (bitmap != null) {
				int bpWidth = bitmap.getWidth();
				int bpHeight = bitmap.getHeight();
				int statusBar = CalendarUtils.dpToPx(24);
				int panelHeight= getPanelHeight(EnvironmentInfo.displayBounds);
				// The crop starts 24dp down, so its height is clamped to fit the bitmap. For
				// example, a 600-pixel bitmap with a 36-pixel offset and a 720 panel gives 564.
				if (statusBar + panelHeight > bpHeight) {
					panelHeight = bpHeight - statusBar;
				}
				Bitmap panelBitmap = null;
				// The blurred version is used when the manager has one, otherwise the sharp
				// bitmap.
				if (mgr.getBlurredBitmap() != null) {
					panelBitmap = mgr.getBlurredBitmap();
				} else {
					panelBitmap = bitmap;
				}
				// The crop width is the smaller of screen width and bitmap width; the cropped
				// strip is then stretched to the full screen size.
				panelBitmap = Bitmap.createBitmap(panelBitmap, 0, CalendarUtils.dpToPx(24), (EnvironmentInfo.displayBounds[0] > bpWidth) ? bpWidth : EnvironmentInfo.displayBounds[0], panelHeight);
				panelBitmap = Bitmap.createScaledBitmap(panelBitmap, EnvironmentInfo.displayBounds[0], EnvironmentInfo.displayBounds[1], true);
				
				if (panelBitmap == null) {
					offCurrent.setBackgroundDrawable(getResources().getDrawable(R.drawable.ch_bg_default));
				}
				else {
					offCurrent.setBackgroundDrawable(new BitmapDrawable(panelBitmap));
				}
			}
			else {
				offCurrent.setBackgroundDrawable(getResources().getDrawable(R.drawable.ch_bg_default));
			}
			offCurrent.setVisibility(View.VISIBLE);
			bkDim.setVisibility(View.VISIBLE);
			bkDim.setBackgroundColor(Color.parseColor("#be000000"));
			offSaved.setVisibility(View.GONE);
		}
		else {
			Bitmap bitmap = mgr.getSavedBitmap();
			if (bitmap != null) {
				int bpWidth = bitmap.getWidth();
				int bpHeight = bitmap.getHeight();
				int statusBar = CalendarUtils.dpToPx(24);
				int panelHeight= getPanelHeight(EnvironmentInfo.displayBounds);
				if (statusBar + panelHeight > bpHeight) {
					panelHeight = bpHeight - statusBar;
				}
				
				bitmap = Bitmap.createBitmap(bitmap, 0, CalendarUtils.dpToPx(24), (EnvironmentInfo.displayBounds[0] > bpWidth) ? bpWidth : EnvironmentInfo.displayBounds[0], panelHeight);
				bitmap = Bitmap.createScaledBitmap(bitmap, EnvironmentInfo.displayBounds[0], EnvironmentInfo.displayBounds[1], true);
				
				if (bitmap == null) {
					offCurrent.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_bg_default));
				}
				else {
					offCurrent.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			else {
				offCurrent.setBackgroundDrawable(getResources().getDrawable(R.drawable.weather_bg_default));
			}
			offCurrent.setVisibility(View.VISIBLE);
			bkDim.setVisibility(View.VISIBLE);
			bkDim.setBackgroundColor(Color.parseColor("#73000000"));
			offSaved.setVisibility(View.GONE);
		}
	}

    // 计算panel的高度
	public int getContentOffset() {
		// Returns 0 until the day pager helper and its current page exist; after that, the page
		// height plus the pager's top plus 15dp.
		if (dayPagerHelper == null || dayPagerHelper.getCurrentPage() == null)
			return 0;
		
		return dayPagerHelper.getCurrentPage().rootView.getHeight() + dayPager.getTop() + CalendarUtils.dpToPx(15);
	}

	public void updateDate(DateInfo date) {
		DateInfo cur = todayTracker.today;
		// The back-to-today button is hidden only when the date equals todayTracker.today.
		if (date.day == cur.day
				&& date.year == cur.year
				&& date.month == cur.month) {
			backToTodayButton.setVisibility(View.INVISIBLE);
		}
		else {
			backToTodayButton.setVisibility(View.VISIBLE);
		}

		// Compares against the previous selectedDate, so this must run before selectedDate is
		// replaced below; an unchanged month leaves the title as it is.
		if (date.year != selectedDate.year || date.month != selectedDate.month) {
			monthTitle.setText(Integer.toString(date.year) + "年"
					+ Integer.toString(date.month) + "月");
		}
		
		// Stores a copy, so later changes to the caller's object do not leak into the selection.
		selectedDate = new DateInfo(date);
	}

	void togglePopup() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		else {
			// A fresh popup is built each time it opens, placed 5dp from the right and 30dp below
			// the anchor's bottom.
			createPopup();
			popupMenu.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, CalendarUtils.dpToPx(5),
					anchorView.getBottom() + CalendarUtils.dpToPx(30));
		}
	}

	public void createPopup() {
		LayoutInflater inflater = getLayoutInflater();
		View popupView = inflater.inflate(R.layout.popup, null, false);
		
		popupMenu = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touches are allowed but the popup takes no focus; dismissal on touch is handled
		// by PopupDismissTouchListener.
		popupMenu.setOutsideTouchable(true);
		popupMenu.setFocusable(false);
		popupView.setOnTouchListener(new PopupDismissTouchListener(this));
		
		View item = popupView.findViewById(R.id.popItem1);
		View item2 = popupView.findViewById(R.id.popItem2);
		item.setOnClickListener(new PopupItemOneClickListener(this));
		item2.setOnClickListener(new PopupItemTwoClickListener(this));
	}

	/**
	 * Also called through selectDate.
	 */
	void onDateSelected(DateInfo date) {
		// Header first, then each of the three adapters, with each one skipped while its helper or
		// adapter is still null.
		updateDate(date);
		if (topPagerHelper != null && topPagerHelper.adapter != null) {
			topPagerHelper.adapter.refreshKeepingDay();
		}

		if (bottomHelper != null && bottomHelper.weekAdapter != null) {
			bottomHelper.weekAdapter.refresh3();
		}

		if (dayPagerHelper != null && dayPagerHelper.dayAdapter != null) {
			dayPagerHelper.dayAdapter.refresh2();
		}
	}

	void onDateReset(DateInfo date) {
		// Same sequence as onDateSelected; used for scroll-driven changes and for the resets in
		// onResume.
		updateDate(date);
		
		if (topPagerHelper != null && topPagerHelper.adapter != null) {
			topPagerHelper.adapter.refreshKeepingDay();
		}

		if (bottomHelper != null && bottomHelper.weekAdapter != null) {
			bottomHelper.weekAdapter.refresh3();
		}

		if (dayPagerHelper != null && dayPagerHelper.dayAdapter != null) {
			dayPagerHelper.dayAdapter.refresh2();
		}
	}
	


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    /**未允许交互前屏蔽触摸事件*/
	    return touchEnabled ? super.dispatchTouchEvent(event) : true;
	}
	
	
	public final void selectDate(DateInfo date) {
		if (date == null) {
			return;
		}
		
		// A null date is ignored, and only a change of year, month or day triggers the refresh.
		if (selectedDate.getYear() != date.getYear()
				|| selectedDate.getMonth() != date.getMonth()
				|| selectedDate.getDay() != date.getDay()) {
			onDateSelected(date);
		}
	}
	
	
	
	public final void selectDateByScroll(DateInfo date) {
		if (date == null) {
			return;
		}
		
		// Same check as selectDate, but the change goes through onDateReset.
		if (selectedDate.getYear() != date.getYear()
				|| selectedDate.getMonth() != date.getMonth()
				|| selectedDate.getDay() != date.getDay()) {
			onDateReset(date);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		try {
			// All three adapters are recycled after three returns: the task list with any result,
			// the task editor with RESULT_OK, or refreshRequest with any result. Other codes do
			// nothing.
			if (requestCode == taskListRequest
					|| (requestCode == setTaskRequest && resultCode == Activity.RESULT_OK)) {
				if (topPagerHelper != null && topPagerHelper.adapter != null) {
					topPagerHelper.adapter.recycle();
				}

				if (bottomHelper != null && bottomHelper.weekAdapter != null) {
					bottomHelper.weekAdapter.recycle();
				}

				if (dayPagerHelper != null && dayPagerHelper.dayAdapter != null) {
					dayPagerHelper.dayAdapter.recycle();
				}
			}
			else if (requestCode == refreshRequest) {
				if (topPagerHelper != null && topPagerHelper.adapter != null) {
					topPagerHelper.adapter.recycle();
				}

				if (bottomHelper != null && bottomHelper.weekAdapter != null) {
					bottomHelper.weekAdapter.recycle();
				}

				if (dayPagerHelper != null && dayPagerHelper.dayAdapter != null) {
					dayPagerHelper.dayAdapter.recycle();
				}
			}
		}
		catch (Exception e) {
            e.printStackTrace();
        }
	}
	

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.huangli_calendar_main);
		
		applyWeatherBackground();
		
		debugLogger = new HuangLiLogger();
		debugLogger.log(" hl_main oncreate ");
		toolbar = findViewById(R.id.topbar);
		dateController = new WeekHeader(this);
		dateController.refreshWeekStart();

		topSpacer = findViewById(R.id.placeholder);
		header = (FrameLayout) findViewById(R.id.headerbar);
		// The header is measured unconstrained so that the spacer's top padding matches its
		// natural height.
		header.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		topSpacer.setPadding(0, header.getMeasuredHeight(), 0, 0);
		appContext = getApplicationContext();
		settings = ConfigHelper.getInstance(getApplicationContext());
		// Week mode comes from the "Week" setting and defaults to false.
		weekMode = settings.getBoolean("Week", false);
		selectedDate = CalendarUtil.getToday();
		
		contentContainer = (ViewGroup)findViewById(R.id.mainContent);
		
		monthTitle = (TextView) findViewById(R.id.month_title);
		monthTitle.setText("");


		DatePickerClickListener actionListener = new DatePickerClickListener(this);
		findViewById(R.id.today).setOnClickListener(actionListener);
		
		backToTodayButton = (ImageView) contentContainer.findViewById(R.id.backtotoday);
		backToTodayButton.setVisibility(View.INVISIBLE);

		backToTodayButton.setOnClickListener(new TodayClickListener(this));
		
        shareButton = (ImageView) contentContainer.findViewById(R.id.btn_share_alm);//分享
        shareButton.setOnClickListener(new FortuneClickListener(this));
        
		
		anchorView = contentContainer.findViewById(R.id.settings);
		anchorView.setOnClickListener(new CalcClickListener(this));
		
		// Must exist before updateDate below, which reads todayTracker.today.
		todayTracker = new TodayTracker(this);
		
		scrollView = (MainScrollView) findViewById(R.id.main);
		
		dayPager = (LazyCustomViewPager) findViewById(R.id.daybody);
		topPager = (LazyCustomViewPager) findViewById(R.id.body);
		bottomPager = (CustomViewPager) findViewById(R.id.bottombody);
		
		topPagerHelper = new HuangLiPagerController(this, topPager);
		bottomHelper = new WeekPageController(this, bottomPager, scrollView);
		dayPagerHelper = new HuangliPageController(this, dayPager);
		
		bottomPager.setVisibility(View.GONE);	//初始化时，先让bottompager不显示
		
		applyBackground();
		// The title is set here because updateDate(selectedDate) below compares the date with
		// itself and so never rewrites the title.
		monthTitle
				.setText(Integer.toString(selectedDate.year)
						+ "年" + Integer.toString(selectedDate.month)
						+ "月");
		
		// Also sets the back-to-today visibility, which stays hidden because selectedDate is today
		// at this point.
		updateDate(selectedDate);
		setupScrollListener();
		markTipShown();
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			// Child views of all three pagers are removed after the superclass teardown; any
			// failure is printed, not rethrown.
			dayPager.removeAllViews();
			bottomPager.removeAllViews();
			topPager.removeAllViews();
		}catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// The posted work runs after this method returns: a refresh on the next loop pass, then
		// tasks delayed by 300 ms and 1500 ms. setupDayPager runs immediately, before all of them.
		topPager.post(new PagersRefreshRunnable(this));

		topPager.postDelayed(new SlideOpenRunnable(this), 300L);
		
		bottomPager.postDelayed(new EnableFlagRunnable(this), 1500);
		
		dayPagerHelper.setupDayPager();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The week setting is re-read so that changes made on other screens take effect on
			// return.
			weekMode = settings.getBoolean("Week", false);
			// The result of refreshWeekStart decides whether the current date must be reloaded.
			boolean isReloadDate = dateController.refreshWeekStart();

			//如果到了隔天，刷新到当天
			boolean dateChanged = false;
			DateInfo today = CalendarUtil.getToday();
			// Resets to today when the day has changed since the stop (lastStopDate is null if no
			// stop preceded this resume).
			if (lastStopDate != null && !TodayTracker.isSameDay(today, lastStopDate)) {
				onDateReset(today);
				// dateChanged suppresses the later resets, because the jump to today already
				// refreshed every pager.
				dateChanged = true;
			}
			
			if (isReloadDate && !dateChanged) {
				onDateReset(selectedDate);
			}
			
			if (reloadPending) {
				if (!dateChanged) {
					onDateReset(pendingDate != null ? pendingDate : selectedDate);
				}
			}
			
			if (refreshPending) {
				if (dayPagerHelper != null) {
					// Any exception thrown in this block, including from this adapter call, is
					// swallowed by the empty catch below.
					dayPagerHelper.dayAdapter.refresh2();
				}
			}
		}
		catch (Exception e) {

		}
		finally {
			// Cleared even when an exception was swallowed, so a pending request never repeats.
			pendingDate = null;
			refreshPending = false;
			reloadPending = false;
			lastStopDate = null;
		}

		// The background is rebuilt on every resume, after the pending flags are cleared.
		applyBackground();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Recorded so that the next onResume can tell whether the calendar day changed while the
		// activity was stopped.
		lastStopDate = CalendarUtil.getToday();
	}
}
