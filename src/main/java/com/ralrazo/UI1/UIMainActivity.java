/*
 * Main tabbed screen that hosts four tab activities (weather, almanac, scene, more) and keeps the
 * tab labels, badge views and a layered background in step with the selected tab and the stored
 * "weather_bk_type". The background has three layers: a sharp image in mImBackground, a blurred
 * copy in mShadeView, and a dark overlay in mCustomShade, which is used when the type is 2. Launch
 * and new intents carry an action string that showTabInter maps to a tab by prefix, plus extras
 * for external login, analytics and delayed web jumps. Broadcasts caught by myBroadcastReceiver
 * and messages on mHandler feed back into the show* background methods and the update
 * notifications. The animation helper must be built by check_init_cocos2dx before initActivity
 * runs, because selecting the first tab calls into _helper.
 */
package com.ralrazo.UI1;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.batsdk.BatSDK;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.ComDataDef;
import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.Control.BitmapCache;
import com.ralrazo.Control.ManagerProvider;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Ctrl.BlurImageSwitcher;
import com.ralrazo.Ctrl.CustomTabHost;
import com.ralrazo.UI1.baidu.assistant.a.AssistantInfo;
import com.ralrazo.UI1.baidu.push.PushUtils;
import com.ralrazo.UI1.cache.StringCache;
import com.ralrazo.UI1.huangli.cache.HuangLiCache;
import com.ralrazo.UI1.huangli.UICalendarHuLiInfoAty;
import com.ralrazo.UI1.information.InformationListActivity;
import com.ralrazo.UI1.more.UIMoreAty;
import com.ralrazo.UI1.setting.NotifySettingTask;
import com.ralrazo.UI1.weather.UIWeatherHomeAty;
import com.ralrazo.UI1.weather.WeatherManager;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.Widget.calendar.CalWidgetProvider;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.jni.WatchDogService;
import com.ralrazo.loading.StatReporter;
import com.ralrazo.scenelib.activity.SceneActivity;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.data.SceneCache;
import com.belnevio.mobomarket.download.helper.AppDownloader;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.NetworkUtil;
import com.nd.rj.common.account.UserAccount;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.HLCocos2dxHelper;

/**
 * Serves as its own click listener for the four tab labels and as the tab-change listener for
 * mTabHost, both wired in initActivity.
 */
@SuppressLint("NewApi")
public class UIMainActivity extends TabActivity implements View.OnClickListener, TabHost.OnTabChangeListener,
		ViewSwitcher.ViewFactory {
	ConfigHelper mConfigHelper;
	CustomTabHost mTabHost;
	/**
	 * Sharp background layer; it receives the clear bitmap on every background change and is
	 * passed to the manager's applyBlur.
	 */
	private BlurImageSwitcher mImBackground;
	/**
	 * Dark overlay whose alpha setBkDarkProgress drives; it stands in for mShadeView when the
	 * background type is 2.
	 */
	public View mCustomShade;
	/**
	 * Blurred background layer, shown for every background type except 2.
	 */
	private View mShadeView;
	Context mAppContext;
	public static Context mCtx;
	private TextView mtvWeather, mtvHuangLi, mtvScene, mtvMore, mtvCalendar;
	/**
	 * Filled lazily by isOurs and then reused by every instance, since it is static.
	 */
	private static String AppPackageName;
	/**
	 * Holds the WeatherBackgroundManager instance set in onCreate; setBK casts it back to that
	 * class, so any other assignment would break those casts.
	 */
	ManagerProvider m_caleMgr = null;
	FrameLayout _v_animation;
	/**
	 * Bitmap cache shared by getDefaultBitmap (keys are decimal resource ids) and getBitmap (keys
	 * are URL hashes).
	 */
	private BitmapCache memoryCache;
	private BitmapCache hmMemoryCache;
	/**
	 * Peak alpha of the dark overlay: 255 * 0.5 = 127.5, truncated to 127.
	 */
	public static final int BG_ALPHA = (int) (255 * 0.5f);// 自定义背景透明度
	private Bitmap bitmap;
	/**
	 * Blurred bitmap that setBK paints behind a shaded tab; each background change replaces it.
	 */
	private Bitmap fuzzyBitmap;

	View v_guide;

	/**
	 * Bundle key under which onSaveInstanceState stores the current tab, read back in
	 * initActivity.
	 */
	private final String TAG_PARAM = "tab_tag";
	public static final String TAB_WEATHER = "Weather";
	public static final String TAB_HULI_INFO = "HuangLi";
	public static final String TAB_SCENE = "Scene";
	public static final String TAB_MORE = "More";
	public static final String TAB_CALENDAR = "Calendar";
	// for widget
	public static final String ACT_TAG = "show_";
	/**
	 * showTabInter matches these with startsWith, so a widget action may carry any suffix after
	 * the prefix.
	 */
	public static final String ACT_SHOW_WEATHER = "show_weather";
	public static final String ACT_SHOW_NOTIFY_CITY = "show_notify_city";
	public static final String ACT_SHOW_HULI = "show_huli";
	public static final String ACT_SHOW_PERSON_FORTUNE = "show_person_fortune";
	public static final String ACT_SHOW_MORE = "show_more";
	public static final String ACT_SHOW_FIRST_CITY = "show_first_city";
	public static final String ACT_SHOW_CALENDAR = "show_calendar";
	public static final String ACT_SDK_DONWLOAD = "show_sdk_download";
	public static final String ACT_SCENE_CAMERA = "show_scene_camera";

	/**
	 * Both actions are in the filter that onCreate registers for myBroadcastReceiver.
	 */
	public static final String ACTION_FLUSH_CONFIG = "nd.calendar.share.flush";
	public static final String ACTION_ON_APP_LOAD_END = "nd.calendar.app.loadend";
	boolean _isShowGuide = false;
	/**
	 * Set by toRefreshWidget and cleared the next time refreshWidget runs, so a full widget
	 * refresh happens once per request.
	 */
	private boolean mbRefreshWidget = false;
	private int mCurrThemeType = 1;
	/**
	 * Launch action that onResume still has to apply; it is cleared after each use so it runs only
	 * once.
	 */
	private String mWidgetAction = null;
	// 再按两次退出
	int backCount = 0;
	/**
	 * Animation helper created by check_init_cocos2dx; onTabChanged and the show* methods call it
	 * without a null check.
	 */
	public HLCocos2dxHelper _helper;

	/**
	 * 跳转到活动网页
	 */
	private void JumpToWeb(Intent intent) {

		// 活动
		String infoAct = intent.getStringExtra("infoAct");
		// A non-empty "infoAct" opens InformationListActivity at once and passes the same value
		// on.
		if (infoAct != null && !infoAct.isEmpty()) {
			Intent intentinfo = new Intent(UIMainActivity.this, InformationListActivity.class);
			intentinfo.putExtra("infoAct", infoAct);
			startActivity(intentinfo);
		}
		// The URL is routed only if ActionUrlRouter returns an intent; otherwise nothing happens.
		String actionUrl = intent.getStringExtra("url");// 如果有要跳转的url
		if (actionUrl != null) {
			Intent webjump = ActionUrlRouter.createIntentForUrl(this, actionUrl);
			if (webjump != null) {
				webjump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Posted 300 ms later on mImBackground so the jump runs on the UI thread after the
				// current work. This needs mImBackground to be set, which is why onCreate calls
				// this method only after findViewById.
				mImBackground.postDelayed(new StartActivityRunnable(this, webjump), 300);
			}
		}
	}

	/**
	 * Message codes for mHandler: the base is 200, so the codes are 300, 301, 400, 500, 600 and
	 * 700.
	 */
	static final int MSG_NEW_FLAG = 200;
	static final int MSG_UPDATE = MSG_NEW_FLAG + 100;
	static final int MSG_UPDATE_NEW = MSG_NEW_FLAG + 101;
	static final int MSG_CHECK_APP_STATE = MSG_NEW_FLAG + 200;
	static final int MSG_CHECK_FORCE_UPDATE = MSG_NEW_FLAG + 300;
	static final int MSG_CHECK_SCENE_MSG = MSG_NEW_FLAG + 400;
	static final int MSG_CHECK_NEW_SCENE = MSG_NEW_FLAG + 500;
	/**
	 * Cleared the first time the weather tab is shown with a background type other than 2, so the
	 * stored animation is loaded only once per instance.
	 */
	private boolean isFirstRun = true;
	boolean b_check_init_cocos2dx = false;
	boolean _isshow_guide = false;

	Handler mHandler = new MainActivityHandler(this);

	/**
	 * Goes through the application context, so any Context can call it, even one that does not
	 * outlive the call.
	 */
	public static final void flushConfig(Context context) {
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, UIMainActivity.class);
		intent.setAction(ACTION_FLUSH_CONFIG);
		appContext.sendBroadcast(intent);
	}

	private void checkAppFolder() {
		AppFolderUtils.getAppFolder().length();
	}

	// 场景交互消息显示
	private void checkSceneMsg() {
		// Shows the locally known unread count first. A refreshed count can only arrive later
		// through the thread started below.
		int unreadCount = AvatarLoader.getInstance().getMessageCount();

		showMsgCountFlag(unreadCount);

		UserAccount account = LoginManager.getInstance(UIMainActivity.this).getLocalAccount();
		// The network check needs a logged-in account with a positive id and a non-empty cached
		// scene token; without both, only the local badge is shown.
		if (account != null && account.getUapUid() > 0) {
			String token = SceneCache.getInstance(UIMainActivity.this).getToken(UIMainActivity.this, account.getUapUid());
			if (!TextUtils.isEmpty(token)) {
				new Thread(new SceneMessageRunnable(this, account, token)).start();
			}
		}
	}

	/**
	 * Returns the stored "has_new_answer" flag. The check thread starts only while that flag is
	 * false and the network is up, so its result shows up on a later call, not in this return
	 * value.
	 */
	private boolean GetAnswerListTask() {
		boolean has_new = mConfigHelper.getBoolean("has_new_answer", false);
		if (!has_new && NetworkUtil.isNetworkAvailable(this)) {
			new NewAnswerCheckThread(this).start();
		}

		return has_new;
	}

	final boolean checkECommerceInfos() {
		boolean check = false;
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			check = true;
			// 1.是否超过23小时
			try {
				String checkDateStr = mConfigHelper.getString("e_comm_check_date");
				if (!TextUtils.isEmpty(checkDateStr)) {
					Date lastCheckDate = CalendarUtils.parseDateTime(checkDateStr);
					// abs() makes a clock moved backwards count as elapsed time. With the limit of
					// 23 * 3,600,000 = 82,800,000 ms, a check 24 hours ago passes and one 22 hours
					// ago does not.
					long interval = Math.abs(System.currentTimeMillis() - lastCheckDate.getTime());
					check = interval > 23 * 60 * 60 * 1000;
				} else {
					check = true;
				}
			} catch (Exception e) {
				check = true;
			}
			// 2.最大版本号或者是否检查过
			if (check) {
				StringBuilder maxver = new StringBuilder();
				List<Integer> verList = new ArrayList<Integer>();
				String maxverStr = mConfigHelper.getString("e_comm_check_maxver");
				if (TextUtils.isEmpty(maxverStr)) {
				}
				m_caleMgr.getAlarmDataSource();

			}
		}

		return check;
	}

	/**
	 * 检测是否显示新标记
	 */
	private final void checkShowNewFlag() {

		// Both helpers run before the OR, so each can start its own background check even when the
		// other already returns true.
		boolean isEcommNew = GetAnswerListTask();
		boolean isWidgetSkinNew = checkWidgetSkin();
		showNewFlag(isEcommNew || isWidgetSkinNew);
	}

	/**
	 * 联网检测小部件是否升级
	 */
	private final boolean checkWidgetSkin() {
		// Same pattern as GetAnswerListTask: return the stored flag, and refresh it in the
		// background at most once per 86,400,000 ms (24 h) while it is false.
		boolean isNew = mConfigHelper.getBoolean("widget_skin_new", false);
		if (!isNew && NetworkUtil.isNetworkAvailable(this)) {
			Date checkDate = CalendarUtils.parseDateOnly(mConfigHelper
					.getString("widget_skin_check"));
			// A missing or unparsable "widget_skin_check" date gives null and triggers the check.
			if (checkDate == null
					|| (Math.abs(System.currentTimeMillis() - checkDate.getTime()) >= 24 * 3600 * 1000)) {
				new WidgetSkinCheckThread(this).start();
			}
		}
		return isNew;
	}

	/**
	 * The view id may hold a text badge or an image badge. A text view is removed first so that
	 * the cast below only ever sees an ImageView or null, and at most one image is added.
	 */
	public void addTipFlag(int viewGroupResId, int viewId) {
		ViewGroup parentView = (ViewGroup) findViewById(viewGroupResId);
		View oldTip = parentView.findViewById(viewId);
		if (oldTip != null && oldTip instanceof TextView) {
			parentView.removeView(oldTip);
		}
		ImageView tip = (ImageView) parentView.findViewById(viewId);
		if (tip == null) {
			tip = (ImageView) getNewSceneView(viewId);
			parentView.addView(tip);
		}
	}

	/**
	 * 场景交互消息数字标记
	 * 
	 * @param num
	 */
	public void showMsgCountFlag(int num) { // 用于显示消息数字
		// The count badge and the new-scene image share R.id.id_flag_new_msg, so showing one
		// replaces the other.
		ViewGroup parentView = (ViewGroup) findViewById(R.id.tab_scene);
		View tipimg = parentView.findViewById(R.id.id_flag_new_msg);
		if (tipimg != null && tipimg instanceof ImageView) {
			parentView.removeView(tipimg);
		}
		TextView tip = (TextView) parentView.findViewById(R.id.id_flag_new_msg);
		if (tip == null) {
			tip = (TextView) getMsgFlagView();
			parentView.addView(tip);
		}

		// For example, 5 shows "5", 150 shows "99+", and 0 or a negative number removes the badge
		// that was just ensured.
		if (num > 0) {
			tip.setText(num <= 99 ? String.valueOf(num) : "99+");
		} else {
			parentView.removeView(tip);
		}

	}

	/**
	 * 场景新版标志图标
	 * 
	 * @param visibility
	 */
	public void showNewSceneFlag(boolean visibility) { // 用于显示新版消息标志
		// Mirror of showMsgCountFlag for the image badge: it drops a text badge under the shared
		// id, ensures an image, and removes the image again when visibility is false.
		ViewGroup parentView = (ViewGroup) findViewById(R.id.tab_scene);

		View tip = parentView.findViewById(R.id.id_flag_new_msg);
		if (tip != null && tip instanceof TextView) {
			parentView.removeView(tip);
		}
		ImageView tipimg = (ImageView) parentView.findViewById(R.id.id_flag_new_msg);
		if (tipimg == null) {
			tipimg = (ImageView) getNewSceneView(R.id.id_flag_new_msg);
			parentView.addView(tipimg);
		}

		if (!visibility) {
			parentView.removeView(tipimg);
		}
	}

	private void newTabSpec(String tab, Class<?> cls) {

		// The tag doubles as the indicator label and as the lookup key used by setCurrentTabByTag
		// and onClick.
		mTabHost.addTab(mTabHost.newTabSpec(tab).setIndicator(tab).setContent(new Intent(this, cls)));

	}

	public void CommitOperatorLog(String currentTab) {
	}

	/**
	 * Static flag: true from onCreate until onDestroy or a back-press exit.
	 */
	public static boolean isRun = false;

	public void changeTheme() {
		// Hands the background view and the default display to the background manager. setBK calls
		// this when the manager holds no current bitmap.
		m_caleMgr.isViewVisible(mImBackground, this.getWindowManager().getDefaultDisplay());
	}

	/**
	 * Badges sit at the top centre of their tab, pushed right by the left margin (15 dp here, 13
	 * dp for the others) so they land next to the label.
	 */
	final View getNewFlagView() {
		ImageView newImg = new ImageView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.leftMargin = CalendarUtils.dpToPx(15.0F);
		params.topMargin = CalendarUtils.dpToPx(3.0F);
		newImg.setId(R.id.id_flag_new);
		newImg.setImageResource(R.drawable.flag_new);
		newImg.setLayoutParams(params);
		return newImg;
	}

	final View getMsgFlagView() {
		TextView msgText = new TextView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				CalendarUtils.dpToPx(20.0F));
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.leftMargin = CalendarUtils.dpToPx(13.0F);
		params.topMargin = CalendarUtils.dpToPx(3.0F);
		msgText.setId(R.id.id_flag_new_msg);
		msgText.setTextSize(8);
		msgText.setGravity(Gravity.CENTER);
		msgText.setTextColor(getResources().getColor(R.color.common_white));

		msgText.setBackgroundResource(R.drawable.rectangle2_red);
		msgText.setLayoutParams(params);

		return msgText;
	}

	final View getNewSceneView(int imgViewId) {
		ImageView newSceneView = new ImageView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.leftMargin = CalendarUtils.dpToPx(13.0F);
		params.topMargin = CalendarUtils.dpToPx(3.0F);
		newSceneView.setId(imgViewId);
		newSceneView.setBackgroundResource(R.drawable.camera_circle);
		newSceneView.setLayoutParams(params);
		return newSceneView;
	}

	/**
	 * Also clears "TIP_PERSONAL_ENABLE", so showTipFlag does not add the tip again on the next
	 * create.
	 */
	public void removePersonalFlag() {
		ViewGroup parentView = (ViewGroup) findViewById(R.id.tab_personal);
		View tip = parentView.findViewById(R.id.id_egg_tip);
		if (tip != null && tip instanceof ImageView) {
			mConfigHelper.putBoolean("TIP_PERSONAL_ENABLE", false);
			parentView.removeView(tip);
		}
	}

	public void removeAlmanacFlag() {
		ViewGroup parentView = (ViewGroup) findViewById(R.id.tab_almanac);
		View tip = parentView.findViewById(R.id.id_calendar_tip);
		if (tip != null && tip instanceof ImageView) {
			mConfigHelper.putBoolean("TIP_ALMANAC_ENABLE", false);
			parentView.removeView(tip);
		}
	}

	/**
	 * Removes only the image variant under the shared id; a count badge stays.
	 */
	public void removeNewSceneFlag() {
		ViewGroup parentView = (ViewGroup) findViewById(R.id.tab_scene);
		View tip = parentView.findViewById(R.id.id_flag_new_msg);
		if (tip != null && tip instanceof ImageView) {
			parentView.removeView(tip);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bool = false;
		try {
			// Any key other than a back-button press goes to super unchanged.
			if ((event.getKeyCode() != KeyEvent.KEYCODE_BACK) || (event.getAction() != KeyEvent.ACTION_DOWN)) {
				
			} else if (1 == backCount) {
				refreshWidget();
				HuangLiCache.getInstance().clearCache();
				StringCache.getInstance().clear();
				finish();
				mToast.cancel();
				isRun = false;
				return bool;
			} else if (0 == backCount) {
				mToast = Toast.makeText(this, "再按一下返回键退出程序！", Toast.LENGTH_SHORT);
				mToast.show();
				backCount = 1;
				mHandler.postDelayed(new BackCountResetTask(this), 2000);
				return bool;
			} 
			bool = super.dispatchKeyEvent(event);
		} catch (Exception ex) {
		}
		return bool;
	}

	private Toast mToast;

	/**
	 * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
	 */
	private BroadcastReceiver myBroadcastReceiver = new MainBroadcastReceiver(this);

	private void initActivity(Bundle savedInstanceState, int bkType) {
		mtvWeather = (TextView) findViewById(R.id.tab_weather_tv);
		mtvHuangLi = (TextView) findViewById(R.id.tab_almanac_tv);
		mtvScene = (TextView) findViewById(R.id.tab_scene_tv);
		mtvMore = (TextView) findViewById(R.id.tab_more_tv);
		mtvWeather.setOnClickListener(this);
		mtvHuangLi.setOnClickListener(this);
		mtvScene.setOnClickListener(this);
		mtvMore.setOnClickListener(this);

		// 四个TAB
		newTabSpec(TAB_WEATHER, UIWeatherHomeAty.class);
		newTabSpec(TAB_HULI_INFO, UICalendarHuLiInfoAty.class);
		newTabSpec(TAB_SCENE, SceneActivity.class);
		newTabSpec(TAB_MORE, UIMoreAty.class);

		mTabHost.setOnTabChangedListener(this);

		mWidgetAction = getIntent().getAction();
		String tag = null;
		// A launch action takes precedence over saved state: set_bg picks the background first,
		// then showTabInter selects the tab with fromWidget true.
		if (mWidgetAction != null) {
			set_bg();
			showTabInter(mWidgetAction, true);
		} else {
			if (savedInstanceState != null) {
				tag = savedInstanceState.getString(TAG_PARAM);
			}
			// Falls back to the saved tab, then to the configured default when that is null or
			// empty.
			setCurrentTabByTag(TextUtils.isEmpty(tag) ? getDefaultStartTabTag() : tag);
		}
		// Cleared so that the first onResume, which calls showTabInter with this field, does
		// nothing more.
		mWidgetAction = null;
	}

	final void setCurrentTabByTag(String tag) {
		mTabHost.setCurrentTabByTag(tag);
		// TabHost skips its listener when the tab is already current, so the explicit call makes
		// labels and background update either way. When the tab does change, onTabChanged can run
		// twice.
		onTabChanged(tag);
	}

	/**
	 * 设置背景
	 */
	private void set_bg() {

		int bkType = mConfigHelper.getInt("weather_bk_type", 1);
		// Type 2 uses the dark overlay and blurs the sharp layer. Other types take both images
		// from the first saved city, or the bundled defaults when there are no cities.
		if (bkType == 2) {
			mShadeView.setVisibility(View.GONE);
			mCustomShade.setVisibility(View.VISIBLE);
			setBK(mImBackground, mCustomShade, true);
		} else {
			List<CityWeatherInfo> cities = WeatherBackgroundManager.getInstance(this.getBaseContext()).loadCityWeather(this, false);
			if (cities.size() > 0) {
				CityWeatherInfo cname = cities.get(0);
				if (cname != null) {
					int weaId = cname.getWeatherBkImg();
					int weaId_HM = cname.getHMWeatherBkImg();

					// 获取缓存
					Bitmap clearBitmap = getDefaultBitmap(weaId);
					mImBackground.setImageWithFade(clearBitmap);
					WeatherBackgroundManager.getInstance(mAppContext).setCurrentBitmap(clearBitmap);
					fuzzyBitmap = getDefaultBitmap(weaId_HM);
					WeatherBackgroundManager.getInstance(mAppContext).setSavedBitmap(fuzzyBitmap);
					setMHWeatherBk(weaId_HM);
				}
			} else {
				// 显示默认
				showDefaultBackground();
			}
		}
	}

	/*
	 * 显示默认背景
	 */
	private void showDefaultBackground() {
		// Decodes both resources on every call, bypassing memoryCache.
		Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_bg);
		mImBackground.setImageWithFade(defaultBitmap);
		WeatherBackgroundManager.getInstance(mAppContext).setCurrentBitmap(defaultBitmap);
		fuzzyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_bg_hm);
		setMHWeatherBk(R.drawable.main_bg_hm);
		WeatherBackgroundManager.getInstance(mAppContext).setSavedBitmap(fuzzyBitmap);
	}

	private void initNdCommplatform() {
		// Starts a background-priority looper thread and posts LooperQuitRunnable, which receives
		// the thread, as its only job.
		HandlerThread _thread = new HandlerThread("init[91sdk]", Process.THREAD_PRIORITY_BACKGROUND);
		_thread.start();
		Handler _h = new Handler(_thread.getLooper());
		_h.post(new LooperQuitRunnable(this, _thread));
	}

	protected void setPushNotifiyStyle() {
		Resources resources = getResources();
		String packageName = getPackageName();
		// Layout and view ids are looked up by name at runtime; Resources.getIdentifier returns 0
		// for a missing name.
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(resources.getIdentifier(
				"notification_custom_builder", "layout", packageName), resources.getIdentifier("notification_icon",
				"id", packageName), resources.getIdentifier("notification_title", "id", packageName),
				resources.getIdentifier("notification_text", "id", packageName));

		/**
		 * @param layoutRes
		 *            : 布局 / iconRes : 图标 / titleRes : 标题 / textRes：文字。
		 * 
		 */
		// 设置通知到达时的声音及震动效果
		// - Notification.DEFAULT_VIBRATE : 设置默认震动
		// - Notification.DEFAULT_SOUND : 设置默认声音
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resources.getIdentifier("icon", "drawable", packageName));
		// Registers the builder under id 1 with the push manager.
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIMainActivity.isRun = true;
		mAppContext = getApplicationContext();
		AppDownloader.init(mAppContext);
		m_caleMgr = WeatherBackgroundManager.getInstance(this);
		mConfigHelper = ConfigHelper.getInstance(mAppContext);
		// weather bk cache
		memoryCache = new BitmapCache(this);
		hmMemoryCache = new BitmapCache(this);

		// Must come before setContentView; every findViewById below depends on the layout set
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_main);

		// Must run before initActivity, whose first tab selection reaches onTabChanged and uses
		// _helper.
		check_init_cocos2dx();

		mImBackground = (BlurImageSwitcher) findViewById(R.id.im_background);
		mShadeView = findViewById(R.id.shade_view);
		mCustomShade = this.findViewById(R.id.custom_shade_view);
		mTabHost = (CustomTabHost) getTabHost();

		initActivity(savedInstanceState, mCurrThemeType);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_FLUSH_CONFIG);
		myIntentFilter.addAction(ACTION_ON_APP_LOAD_END);
		myIntentFilter.addAction(ACTION_SHOW_NOCITY_THEME);

		myIntentFilter.addAction(SHOW_DYNAMIC);
		myIntentFilter.addAction(SHOW_DYNAMIC_AND_BITMAP);
		myIntentFilter.addAction(SHOW_LOCAL_BITMAP);
		myIntentFilter.addAction(SHOW_SERVER_BITMAP);
		myIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		// Registered after initActivity, so broadcasts sent during the first tab setup are not
		// received.
		registerReceiver(myBroadcastReceiver, myIntentFilter);
		checkAppFolder();

		// 登录91帐号
		Bundle loginInfoExtras = getIntent().getExtras();
		doLoginForSid(loginInfoExtras);
		WidgetUtils.refreshTimeService(mAppContext);
		initNdCommplatform();

		analyticsUserAction(getIntent().getAction(), loginInfoExtras);
		// 百度推送，需在AndroidManifest.xml metadata中添加api_key

		try {
			PushManager.startWork(getApplicationContext(), 0, PushUtils.getMetaData(
					UIMainActivity.this, "api_key"));
			setPushNotifiyStyle();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The settings task runs on every create while "notify_swich_post" is still false.
		if (!mConfigHelper.getBoolean("notify_swich_post", false)){
			NotifySettingTask task = new NotifySettingTask(this);
			task.execute();
		}

		showTipFlag();

		WatchDogService.start(this);

		// This runs after initActivity. For background types other than 2, it shows the default
		// pair of images when no launch action had set_bg choose a background.
		if (ConfigHelper.getInstance(getApplicationContext()).getInt("weather_bk_type", 1) != 2
				&& getIntent().getAction() == null) {
			showDefaultBackground();
		}
		Intent intent = getIntent();
		if (intent != null) {
			JumpToWeb(intent);
		}

		// Clears any contact name WeatherManager still holds when the screen is created.
		if (WeatherManager.getInstance(getApplicationContext()).selectedContactName != null) {
			WeatherManager.getInstance(getApplicationContext()).selectedContactName = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIMainActivity.isRun = false;
		unregisterReceiver(myBroadcastReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// onNewIntent does not call setIntent, so getIntent keeps returning the launch intent.
			// The new action is stored here for onResume, which applies it with fromWidget true.
			mWidgetAction = intent.getAction();
			Bundle loginInfoExtras = intent.getExtras();
			doLoginForSid(loginInfoExtras);
			analyticsUserAction(mWidgetAction, loginInfoExtras);
			JumpToWeb(intent);
		}

	}

	private void analyticsUserAction(String action, Bundle extras) {
		// A null action or null extras skips everything, including the notify-city tab switch and
		// the status report.
		if (action == null || extras == null)
			return;

		// The calendar click tags are tested before the midday tag, so an action that contains
		// both takes the first branch.
		if (action.contains(ACT_SHOW_CALENDAR + CalWidgetProvider.CLICK_TAG)) {
			WidgetHelper.sendRefreshBroadcast(this, 11);
			CalendarAnalytics.trackEvent(this, 420003);
		} else if (action.contains(ACT_SHOW_CALENDAR + CalWidgetProvider.CLICK_TAG_MIDDAY)) {
			WidgetHelper.sendRefreshBroadcast(this, 11);
			CalendarAnalytics.trackEvent(this, 420103);
		} else if (action.contains(ACT_SHOW_NOTIFY_CITY)) {// 如果是城市栏显示气象信息
			showTabInter(mWidgetAction, false);
		}

		// Reports the push item type (0 if absent) only when the "submit" extra is true.
		if (extras.getBoolean("submit")) {
			StatReporter.reportStatus(this, extras.getInt("push_item_type", 0));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Widgets are refreshed only when the top task belongs to another package, not when moving
		// between this app's own screens.
		if (!isOurs()) {
			refreshWidget();
		}
	}

	@Override
	protected void onResume() {
		// A pending action is applied with fromWidget true. A null action makes showTabInter
		// return at once.
		if (mWidgetAction != null) {
			showTabInter(mWidgetAction, true);
		} else {
			showTabInter(mWidgetAction, false);
		}
		mWidgetAction = null;
		CommitOperatorLog(mTabHost.getCurrentTabTag());

		changeTheme();
		// 检测Tab New图标
		checkShowNewFlag();
		// 检测场景交互消息
		checkSceneMsg();
		// cocos2dx resume
		if (_helper != null) {
			_helper.resume();
		}
		CalendarAnalytics.startSession(this);

		BatSDK.onResume(this);
		// super.onResume runs last, after the tab, badges, animation and sessions are handled.
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(TAG_PARAM, mTabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}

	private void doLoginForSid(Bundle extras) {
		// Runs only when extras contain the "callFrom91U" key; the login work happens on a new
		// thread.
		if (extras == null || !extras.containsKey("callFrom91U"))
			return;

		Thread thread = new Thread(new ExternalLoginRunnable(this, extras));
		thread.start();
	}

	@Override
	public void onClick(View v) {
		// Tapping the label of the current tab sends a broadcast that the tab's own activity can
		// act on. Tapping any other label switches tabs and clears that tab's badge.
		String tag = mTabHost.getCurrentTabTag();
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tab_weather_tv:

			if (TAB_WEATHER.equals(tag)) {
				intent = new Intent("com.ralrazo.action.FIRST_CITY");
			} else {
				tag = TAB_WEATHER;
			}
			CalendarAnalytics.trackEventWithLabel(this, 1001, getString(R.string.main_activity_label_mainbar));
			CalendarAnalytics.trackEvent(this, 140001);
			break;
		case R.id.tab_almanac_tv:

			if (TAB_HULI_INFO.equals(tag)) {
				intent = new Intent("com.ralrazo.action.TODAY");
			} else {
				tag = TAB_HULI_INFO;
				removeAlmanacFlag();
			}
			CalendarAnalytics.trackEvent(this, 100002);
			break;
		case R.id.tab_scene_tv:

			if (TAB_SCENE.equals(tag)) {
				intent = new Intent(SceneActivity.actionGetNewData);
			} else {
				tag = TAB_SCENE;
				removeNewSceneFlag();
			}
			CalendarAnalytics.trackEvent(this, 100004);
			break;
		case R.id.tab_more_tv:

			if (TAB_MORE.equals(tag)) {
				intent = new Intent("com.ralrazo.action.MORE");
			} else {
				tag = TAB_MORE;
				removePersonalFlag();
			}
			CalendarAnalytics.trackEvent(this, 100005);
		}

		if (intent != null) {
			sendBroadcast(intent);
		} else {
			// mTabHost's own method is called here; the tab differs from the current one, so its
			// listener runs onTabChanged.
			mTabHost.setCurrentTabByTag(tag);
		}
	}

	@Override
	public View makeView() {
		// View factory for the background switcher: a full-size black view that center-crops its
		// bitmap.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The app-state check is queued 1 s after attach, and only when the network is up.
		if (NetworkUtil.isNetworkAvailable(this)) {
			mHandler.sendEmptyMessageDelayed(MSG_CHECK_APP_STATE, 1000L);
		}
	}

	/**
	 * 刷新小部件
	 */
	private void refreshWidget() {
		// A full widget refresh happens only once after each toRefreshWidget call; otherwise only
		// the time service is refreshed.
		if (mbRefreshWidget) {
			mbRefreshWidget = false;
			WidgetUtils.refresh(mAppContext);
		} else {
			WidgetUtils.refreshTimeService(mAppContext);
		}
	}

	public void toRefreshWidget() {
		mbRefreshWidget = true;
	}

	@Override
	public void onTabChanged(String tag) {
		mtvWeather.setSelected(tag.equals(TAB_WEATHER));
		mtvHuangLi.setSelected(tag.equals(TAB_HULI_INFO));
		mtvScene.setSelected(tag.equals(TAB_SCENE));
		mtvMore.setSelected(tag.equals(TAB_MORE));

		CommitOperatorLog(tag);

		int bkType = mConfigHelper.getInt("weather_bk_type", 1);
		// Type 2 closes the animation and blurs the sharp layer on every tab except weather, where
		// setBK is called with shade false.
		if (bkType == 2) {
			mShadeView.setVisibility(View.GONE);
			mCustomShade.setVisibility(View.VISIBLE);
			_helper.close_view();
			this.setBK(mImBackground, mCustomShade, TAB_WEATHER.equals(tag) ? false : true);
		} else {

			mCustomShade.setVisibility(View.GONE);
			mShadeView.setVisibility(View.VISIBLE);
			if (tag.endsWith(TAB_WEATHER)) {
				boolean sTheme = bkType == 2;
				// The first weather-tab visit loads the animation only if both stored paths exist.
				// isFirstRun is cleared even when they are missing, so there is no retry.
				if (isFirstRun && !sTheme) {
					String url = mConfigHelper.getStringOrDefault("animation_path", null);
					String boundary = mConfigHelper.getStringOrDefault("animation_bk_path", null);
					if (url != null && boundary != null) {
						_helper.update_view(url, boundary);
					}
					isFirstRun = false;
				}
			}
			this.setBK(mImBackground, mShadeView, TAB_WEATHER.equals(tag) ? false : true);
		}
		// The weather tab shows the dark overlay in both modes.
		if (tag.equals(TAB_WEATHER)) {
			mCustomShade.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 检测是否显示小提示
	 */
	public void showTipFlag() {
		// 日历标志部分
		if (mConfigHelper.getBoolean("TIP_ALMANAC_ENABLE", false)) {
			addTipFlag(R.id.tab_almanac, R.id.id_calendar_tip);
		}

		// 自定义标记
		if (mConfigHelper.getBoolean("TIP_PERSONAL_ENABLE", false)) {
			addTipFlag(R.id.tab_personal, R.id.id_egg_tip);
		}
	}

	@SuppressLint("NewApi")
	public void setBK(BlurImageSwitcher imBackground, View view, Boolean shade) {
		// Shading with type 2, and the no-shade case, both go through the manager's applyBlur
		// after making sure it has a current bitmap. Shading with other types instead paints
		// fuzzyBitmap behind the given view.
		if (shade) {
			int bkType = mConfigHelper.getInt("weather_bk_type", 1);
			if (bkType == 2) {
				if (((WeatherBackgroundManager) m_caleMgr).getCurrentBitmap() == null) {
					changeTheme();
				}

				m_caleMgr.applyBlur(imBackground, view, shade);

			} else {
				view.setVisibility(View.VISIBLE);
				BitmapDrawable drawable = new BitmapDrawable(fuzzyBitmap);
				// setBackground exists only from API 16 (Jelly Bean); older devices use the
				// deprecated setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(drawable);
					view.setAlpha(255);
				} else {
					view.setBackgroundDrawable(drawable);
					view.getBackground().setAlpha(255);
				}
			}
		} else {
			if (((WeatherBackgroundManager) m_caleMgr).getCurrentBitmap() == null) {
				changeTheme();
			}

			m_caleMgr.applyBlur(imBackground, view, shade);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (_helper != null) {
			// Pairs with the resume in onResume; the helper is checked for null here and there.
			_helper.pause();
		}
		CalendarAnalytics.stopSession(this);
		BatSDK.onPause(this);
	}

	public int getMHWeatherBkImageId() {
		// Returns the stored id while online and the bundled blurred image while offline.
		if (NetworkUtil.isNetworkAvailable(mAppContext)) {
			return mImgId;
		} else {
			return R.drawable.main_bg_hm;
		}
	}

	public void setMHWeatherBk(int id) {
		mShadeView.setBackgroundResource(id);
	}

	public void setMHWeatherBkImageId(int id) {
		mImgId = id;
	}

	private int mImgId;

	public void setBkDarkProgress(float progress) {
		// 单独调用DarkProcess
		int bkType = mConfigHelper.getInt("weather_bk_type", 1);
		if (bkType == 2) {
			mShadeView.setVisibility(View.GONE);
			mCustomShade.setVisibility(View.VISIBLE);
			// Alpha is BG_ALPHA * progress, truncated: progress 1 gives 127, and 0.5 gives 63.
			mCustomShade.setBackgroundColor(Color.argb((int) (BG_ALPHA * progress), 0, 0, 0));
		} else {
			mCustomShade.setVisibility(View.VISIBLE);
			mShadeView.setVisibility(View.VISIBLE);
			// For types other than 2, the blurred layer also fades with progress, on the 0 to 1
			// View alpha scale.
			mShadeView.setAlpha(progress);
			mCustomShade.setBackgroundColor(Color.argb((int) (BG_ALPHA * progress), 0, 0, 0));
		}

	}

	public void setMHWeatherBkEX(int id) {
		int bkType = mConfigHelper.getInt("weather_bk_type", 1);
		// Acts only while the blurred layer is hidden and the type is not 2. The id is remembered
		// only when online; offline, the default is shown but not stored.
		if (mShadeView != null && mShadeView.getVisibility() != View.VISIBLE && bkType != 2) {
			mShadeView.setVisibility(View.VISIBLE);
			if (NetworkUtil.isNetworkAvailable(mAppContext)) {
				mShadeView.setBackgroundResource(id);
				mImgId = id;
			} else {
				mShadeView.setBackgroundResource(R.drawable.main_bg_hm);
			}
		}
	}

	public Drawable getBackground() {
		return mImBackground.getBackground();
	}

	private Bitmap getBitmap(String fuzzyImageUrl) {
		// The memory key is the hash of the URL. The disk copy is looked up where the weather
		// background downloader saves it, <app folder>/<md5>.jpg; null when neither cache has it.
		String memKey = CalendarUtils.md5Lower(fuzzyImageUrl);
		Bitmap fuzzyBmp = memoryCache.getBitmap(memKey);
		if (fuzzyBmp == null) {
			File cacheFile;
			String cachePath = AppFolderUtils.getAppFolder() + File.separator + memKey + ".jpg";
			cacheFile = new File(cachePath);

			if (cacheFile.exists()) {
				fuzzyBmp = BitmapFactory.decodeFile(cachePath);
				// Disk hits are put into memoryCache so later calls skip decoding.
				memoryCache.putBitmap(memKey, fuzzyBmp);
			}

		}
		return fuzzyBmp;
	}

	private Bitmap getDefaultBitmap(int defaultResId) {
		// The key is the id's decimal string, at most 11 characters, so it cannot collide with the
		// 32-character hash keys used by getBitmap.
		Bitmap fuzzyBmp = memoryCache.getBitmap(Integer.toString(defaultResId));
		if (fuzzyBmp == null) {
			fuzzyBmp = BitmapFactory.decodeResource(getResources(), defaultResId);
			memoryCache.putBitmap(Integer.toString(defaultResId), fuzzyBmp);
		}
		return fuzzyBmp;
	}

	// 获取默认开始TAG
	private String getDefaultStartTabTag() {
		String tag = null;
		// Start tab setting, as the settings screen stores it: 0 gives weather, 1 almanac, 2 more.
		// Any other value falls back to weather. Choosing 2 logs no event.
		int type = mConfigHelper.getInt("Begin", 0);
		switch (type) {
		case 0:
			tag = TAB_WEATHER;
			CalendarAnalytics.trackEventWithLabel(this, 1001, getString(R.string.main_activity_label_default));
			break;
		case 1:
			tag = TAB_HULI_INFO;
			CalendarAnalytics.trackEventWithLabel(this, 1002, getString(R.string.main_activity_label_default));
			break;
		case 2:
			tag = TAB_MORE;
			break;
		default:
			tag = TAB_WEATHER;
			CalendarAnalytics.trackEventWithLabel(this, 1001, getString(R.string.main_activity_label_default));
			break;
		}
		return tag;
	}

	/**
	 * Entry point for other screens; never counted as a widget launch.
	 */
	public void showTab(String action) {
		showTabInter(action, false);
	}

	/**
	 * Maps an action prefix to a tag, for example "show_weather" plus any suffix gives the weather
	 * tab. An action that matches no branch leaves tag null, and the configured default tab is
	 * used.
	 */
	private void showTabInter(String action, boolean fromWidget) {
		if (action == null) {
			return;
		}
		String tag = null;
		if (action.startsWith(ACT_SHOW_NOTIFY_CITY)) {
			// 通知栏城市页面显示
			tag = TAB_WEATHER;
			Intent intent = new Intent("com.ralrazo.action.CITY");
			sendBroadcast(intent);
		} else if (action.startsWith(ACT_SHOW_FIRST_CITY)) {
			// 组件第一页
			tag = TAB_WEATHER;
			// Sets city index 0 for the weather tab before the tab is selected.
			UIWeatherHomeAty.setPendingCityIndex(0);
			if (fromWidget) {
				CalendarAnalytics.trackEventWithLabel(this, 1001, getString(R.string.main_activity_label_widget));
			}
		} else if (action.startsWith(ACT_SHOW_WEATHER)) {
			// 组件天气页面显示
			tag = TAB_WEATHER;
			if (fromWidget) {
				UIWeatherHomeAty.requestWidgetCity();
				CalendarAnalytics.trackEventWithLabel(this, 1001, getString(R.string.main_activity_label_widget));
			}
		} else if (action.startsWith(ACT_SHOW_HULI) || action.startsWith(ACT_SHOW_PERSON_FORTUNE)) {
			// 组件日历页面显示
			tag = TAB_HULI_INFO;
			// Widget launches also reset the background and set today as the almanac date. A
			// fortune action additionally requests a refresh, whatever its source.
			if (fromWidget) {
				set_bg();
				// 指定日期
				UICalendarHuLiInfoAty.setPendingDate(CalendarUtil.getToday());
				CalendarAnalytics.trackEventWithLabel(this, 1002, getString(R.string.main_activity_label_widget));
			}
			if (action.startsWith(ACT_SHOW_PERSON_FORTUNE)) {
				UICalendarHuLiInfoAty.requestRefresh();
			}
		} else if (action.startsWith(ACT_SHOW_MORE)) {
			
			tag = TAB_MORE;
		} else if (action.startsWith(ACT_SCENE_CAMERA)) {
			if (fromWidget) {
				CalendarAnalytics.trackEventWithLabel(this, 1003, getString(R.string.main_activity_label_widget));
			}
			// 通过相机快捷使用打开相机
			CalendarAnalytics.trackEvent(this, 390112);
			tag = TAB_SCENE;

		}
		setCurrentTabByTag(TextUtils.isEmpty(tag) ? getDefaultStartTabTag() : tag);
	}

	public boolean isOurs() {
		if (AppPackageName == null) {
			AppPackageName = this.getApplication().getPackageName();
		}
		ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

		// Looks only at the single top task. An empty list or a null package name counts as not
		// ours.
		List<ActivityManager.RunningTaskInfo> runInfo = manager.getRunningTasks(1);
		if (runInfo.size() > 0) {
			ActivityManager.RunningTaskInfo taskInfo = runInfo.get(0);
			ComponentName cn = taskInfo.topActivity;
			String currentPKG = cn.getPackageName();

			if (currentPKG != null) {
				// Case-insensitive comparison with this application's package name.
				return currentPKG.equalsIgnoreCase(AppPackageName);
			}
		}

		return false;

	}

	public void showNewFlag(boolean visibility) {
		ViewGroup parentView = (ViewGroup) findViewById(R.id.tab_personal);
		// Adds at most one image under R.id.id_flag_new and removes it when visibility is false.
		if (visibility) {
			ImageView signNewImg = (ImageView) parentView.findViewById(R.id.id_flag_new);
			if (signNewImg == null) {
				signNewImg = (ImageView) getNewFlagView();
				parentView.addView(signNewImg);
			}
		} else {
			ImageView signNewImg = (ImageView) parentView.findViewById(R.id.id_flag_new);
			if (signNewImg != null) {
				parentView.removeView(signNewImg);
			}
		}
	}

	private void showPublish(int maxId, String info) {
		// 通知栏提示更新
		if (maxId > 0 && !TextUtils.isEmpty(info)) {
			// Shares "last_publish_id" with showUpdate, so each id is announced once across both.
			// For example, with 12 stored, maxId 13 posts a notice and stores 13, and a later call
			// with 13 posts nothing.
			int app_ver_id = mConfigHelper.getInt("last_publish_id", 0);
			if (maxId != app_ver_id) {
				String appName = getResources().getString(R.string.app_name);
				int icon = R.drawable.lockscreen_ndcalendar;
				long when = System.currentTimeMillis();
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(icon, appName + "通知", when);
				// 下面设置该通知的内容
				RemoteViews contentView = new RemoteViews(getApplicationInfo().packageName, R.layout.message_content);
				contentView.setTextViewText(R.id.text_msg_content, (CharSequence) info);
				notification.contentView = contentView;
				// FLAG_AUTO_CANCEL 用户点击通知栏中的单条通知自动清除
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getApplicationInfo().packageName);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
				notification.contentIntent = pendingIntent;
				// Cancelling and then notifying under the same app id replaces any earlier notice
				// from either method.
				notificationManager.cancel(ComDataDef.CalendarData.GET_APPID());
				notificationManager.notify(ComDataDef.CalendarData.GET_APPID(), notification);

				mConfigHelper.putInt("last_publish_id", maxId);
				mConfigHelper.commit();
			}
		}

	}

	final void showUpdate(int maxId, String info) {
		// 通知栏提示更新
		if (maxId > 0 && !TextUtils.isEmpty(info)) {
			int app_ver_id = mConfigHelper.getInt("last_publish_id", 0);
			if (maxId != app_ver_id) {
				int icon = R.drawable.lockscreen_ndcalendar;
				long when = System.currentTimeMillis();
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(icon, "发现新版本", when);
				// 下面设置该通知的内容
				RemoteViews contentView = new RemoteViews(getApplicationInfo().packageName, R.layout.update_content);
				contentView.setTextViewText(R.id.text_msg_content, (CharSequence) info);
				notification.contentView = contentView;
				// FLAG_AUTO_CANCEL 用户点击通知栏中的单条通知自动清除
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getApplicationInfo().packageName);
				// Unlike showPublish, the launch intent carries the action "#14", so the relaunch
				// reaches showTabInter with that action.
				launchIntent.setAction("#14");
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
				notification.contentIntent = pendingIntent;

				notificationManager.cancel(ComDataDef.CalendarData.GET_APPID());
				notificationManager.notify(ComDataDef.CalendarData.GET_APPID(), notification);

				mConfigHelper.putInt("last_publish_id", maxId);
				mConfigHelper.commit();
			}
		}

	}

	protected void showNoCityTheme(Intent intent) {
		// Closes the animation and restores the bundled pair; both resources are decoded on every
		// call, without memoryCache.
		_helper.close_view();
		mImBackground.setVisibility(View.VISIBLE);
		Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_bg);
		mImBackground.setImageWithFade(defaultBitmap);
		WeatherBackgroundManager.getInstance(mAppContext).setCurrentBitmap(defaultBitmap);
		fuzzyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_bg_hm);

		BitmapDrawable drawable = new BitmapDrawable(fuzzyBitmap);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			mShadeView.setBackground(drawable);
		else
			mShadeView.setBackgroundDrawable(drawable);
		WeatherBackgroundManager.getInstance(mAppContext).setSavedBitmap(fuzzyBitmap);
	}

	protected void showLocalBitmap(Intent intent) {
		int bkType = mConfigHelper.getInt("weather_bk_type", 1);
		if (bkType != 2) {
			int defAcceptId = R.drawable.main_bg;
			int defBouId = R.drawable.main_bg_hm;
			// Missing "clearId" or "fuzzyId" extras fall back to main_bg and main_bg_hm.
			int clearId = intent.getIntExtra("clearId", defAcceptId);
			int fuzzyId = intent.getIntExtra("fuzzyId", defBouId);
			Bitmap clearBitmap = getDefaultBitmap(clearId);
			mImBackground.setImageWithFade(clearBitmap);
			WeatherBackgroundManager.getInstance(mAppContext).setCurrentBitmap(clearBitmap);
			fuzzyBitmap = getDefaultBitmap(fuzzyId);
			WeatherBackgroundManager.getInstance(mAppContext).setSavedBitmap(fuzzyBitmap);
			setMHWeatherBk(fuzzyId);
			mImBackground.setVisibility(View.VISIBLE);
			_helper.close_view();
		}
	}

	protected void showServerBitmap(Intent intent) {
		int bkType = mConfigHelper.getInt("weather_bk_type", 1);
		if (bkType != 2) {
			String clear = intent.getStringExtra("clear");
			String fuzzy = intent.getStringExtra("fuzzy");
			// Only cached copies are used here, nothing is downloaded. When the clear image is in
			// neither cache, the method falls back to showLocalBitmap with the same intent.
			Bitmap clearBitmap = getBitmap(clear);
			if (clearBitmap != null) {
				WeatherBackgroundManager.getInstance(mAppContext).setCurrentBitmap(clearBitmap);
				mImBackground.setImageWithFade(clearBitmap);
				fuzzyBitmap = getBitmap(fuzzy);
				WeatherBackgroundManager.getInstance(mAppContext).setSavedBitmap(fuzzyBitmap);
				BitmapDrawable drawable = new BitmapDrawable(fuzzyBitmap);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					mShadeView.setBackground(drawable);
				else
					mShadeView.setBackgroundDrawable(drawable);
				mImBackground.setVisibility(View.VISIBLE);
				_helper.close_view();
			} else {
				showLocalBitmap(intent);
			}
		}
	}

	protected void showDynamic(Intent intent) {
		// Type 2 never shows the animation; it only closes the animation and shows the static
		// layer.
		int bkType = mConfigHelper.getInt("weather_bk_type", 1);
		if (bkType == 2) {
			_helper.close_view();
			mImBackground.setVisibility(View.VISIBLE);
		} else {
			doDynamicAction(intent);
		}
	}

	private void doDynamicAction(Intent intent) {
		// The animation plays only when "weather_bk_type_ex" is 12, which is also its default. A
		// folder path f becomes f plus File.separator, and "photoName" is passed as the second
		// argument.
		int bkType = mConfigHelper.getInt("weather_bk_type_ex", 12);
		if (bkType == 12)
		{
			String filepath = intent.getStringExtra("filepath");
			String url = filepath + File.separator;
			String boundary = intent.getStringExtra("photoName");
			_helper.update_view(url, boundary);
		} else {
			_helper.close_view();
			mImBackground.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * cocos2dx
	 */
	protected void showAll(Intent intent) {
		// Sets the static pair first and then starts the animation; on a cache miss it shows the
		// local pair, and the animation still follows.
		int bkType = mConfigHelper.getInt("weather_bk_type", 1);
		if (bkType != 2) {
			String clear = intent.getStringExtra("clear");
			String fuzzy = intent.getStringExtra("fuzzy");

			Bitmap clearBitmap = getBitmap(clear);
			if (clearBitmap != null) {
				fuzzyBitmap = getBitmap(fuzzy);
				WeatherBackgroundManager.getInstance(mAppContext).setCurrentBitmap(clearBitmap);
				mImBackground.setImageWithFade(clearBitmap);
				WeatherBackgroundManager.getInstance(mAppContext).setSavedBitmap(fuzzyBitmap);
				BitmapDrawable drawable = new BitmapDrawable(fuzzyBitmap);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					mShadeView.setBackground(drawable);
				else
					mShadeView.setBackgroundDrawable(drawable);
				doDynamicAction(intent);
			} else {
				showLocalBitmap(intent);// 显示本地背景
				doDynamicAction(intent);
			}
		}
	}

	void check_init_cocos2dx() {
		// The flag makes creation happen once. It needs the content view already set, so that
		// R.id.v_animation can be found.
		if (!b_check_init_cocos2dx) {
			// 动画处理
			b_check_init_cocos2dx = true;
			_helper = new HLCocos2dxHelper();
			_v_animation = (FrameLayout) findViewById(R.id.v_animation);
			_helper.init(this, _v_animation);
		}
	}

	void CheckUpdate() {
		try {

			// 检查强制升级
			UpgradeInfo upgrade = new UpgradeInfo();
			boolean mForceVer = false;
			// The force-version check runs on every call, before the daily time gate.
			mForceVer = CalendarHelper.checkByName(UIMainActivity.this, upgrade);

			// 检查更新时间
			long lastCheckDate = mConfigHelper.getLong("updateCheckDate", 0);
			long currentDate = System.currentTimeMillis();
			// Integer division counts whole days: a check 10 hours ago gives 36,000,000 /
			// 86,400,000 = 0, which is under 1, so only the force-update message is sent.
			if (lastCheckDate > 0 && ((currentDate - lastCheckDate) / (long) (24 * 60 * 60 * 1000)) < 1) {

				mHandler.sendEmptyMessage(MSG_CHECK_FORCE_UPDATE);

			} else {
				// 检测更新
				UpgradeInfo upgrade2 = new UpgradeInfo();
				// When upgrade info is saved, MSG_UPDATE carries it with arg1 set to 1.
				if (CalendarHelper.saveUpgradeInfo(UIMainActivity.this, upgrade2)) {
					mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATE, 1, 0, upgrade2));
				}

				// The check date is stored only on this branch. Without a forced version, the full
				// check runs again on the next call.
				if (mForceVer) {
					// 记录更新日期
					ConfigHelper cfg = ConfigHelper.getInstance(mAppContext);
					cfg.putLong("updateCheckDate", System.currentTimeMillis());
					cfg.commit();

					AssistantInfo assistantInfo = new AssistantInfo();
					CalendarHelper.canFetchBaiduUpdate(UIMainActivity.this, assistantInfo);
					Bundle bundle = new Bundle();
					bundle.putSerializable("updateInfoForBaiduAssistant", assistantInfo);
					// The forced-update message carries the first UpgradeInfo plus the assistant
					// info as a serializable bundle entry.
					Message msg = mHandler.obtainMessage(MSG_UPDATE_NEW, 1, 0, upgrade);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Receiver actions for background changes, all registered in onCreate.
	 */
	public static final String SHOW_DYNAMIC_AND_BITMAP = "com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.dynamic.and.bitmap";
	public static final String SHOW_DYNAMIC = "com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.dynamic";

	public static final String ACTION_SHOW_NOCITY_THEME = "com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.nocity";
	public final static String SHOW_LOCAL_BITMAP = "com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.local.bitmap";
	public final static String SHOW_SERVER_BITMAP = "com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.server.bitmap";

	private boolean isShowAnimation = false;
}
