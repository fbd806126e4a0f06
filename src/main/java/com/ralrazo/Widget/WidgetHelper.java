/*
 * Collects the static helpers that the home-screen widgets share: building and broadcasting
 * refresh intents, opening a clock app or the welcome screen, and handling taps on widget hot
 * areas. A tap enters through onHotAreaClick, which maps the view id to a hot area and picks its
 * settings key and default action. It then calls launchHotArea to start the configured app or run
 * the refresh-weather or switch-city action, and reportHotAreaClick to send an analytics event.
 * State lives in the private multi-process preference files "calendarSet" (per-area app choices as
 * JSON) and "widgeFileName" (widget city and per-day statistics markers), plus the static
 * toastShown flag.
 */
package com.ralrazo.Widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralrazo.CommData.HotAreaAppInfo;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.UIWelcome;
import com.ralrazo.Widget.PandaHome.WidgetPandaBaseProvider;
import com.ralrazo.Widget.astro.WidgetAstroBaseProvider;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.request.NetworkUtil;

import java.io.File;
import java.util.UUID;

public class WidgetHelper {	
	public static final String WELCOME_CLASS_NAME = UIWelcome.class.getName();
	/**
	 * The two action codes are the strings "3" and "5". handleAction matches them with startsWith,
	 * so any action that begins with one of these digits counts as that command.
	 */
	public static final String ACTION_REFRESH_WEATHER = Integer.toString(3);
	public static final String ACTION_SWITCH_CITY = Integer.toString(5);

	/**
	 * A process-wide flag that only showToastOnce reads and resets, so the installed-widget toast
	 * appears once per process until a reset call.
	 */
	private static boolean toastShown = false;
	
	/**
	 * Parallel to alarmActivities: entry i here is the package of activity i there, and
	 * openAlarmClock walks both with the same index, so the two arrays must keep the same length
	 * and order.
	 */
	private static String[] alarmPackages = {
		"com.android.deskclock",
		"com.android.alarmclock",
		"com.google.android.deskclock",
		"com.htc.android.worldclock",
		"com.motorola.blur.alarmclock",
		"com.sec.android.app.clockpackage",
		"zte.com.cn.alarmclock",
		"com.lenovomobile.deskclock"
	};
	
	private static String[] alarmActivities = {
		"com.android.deskclock.AlarmClock",
		"com.android.alarmclock.AlarmClock",
		"com.android.deskclock.AlarmClock",
		"com.htc.android.worldclock.WorldClockTabControl",
		"com.motorola.blur.alarmclock.AlarmClock",
		"com.sec.android.app.clockpackage.ClockPackage",
		"zte.com.cn.alarmclock.AlarmClock",
		"com.lenovomobile.clock.Clock"
	};


    /**
     * Maps a 0 to 100 percentage onto a 0 to 255 alpha with integer division: 50 gives 12750 / 100
     * = 127, and 100 gives 255. Values outside 0 to 100 are not clamped.
     */
    public static int toAlpha(int progress) {
        return progress * 255 / 100;
    }
    
	/**
	 * Builds an explicit intent for component cls in the app package, carrying ref_action 6 and
	 * the tapped area id. createAstroRefreshIntent differs only in the action string.
	 */
	public static Intent createRefreshIntent(int hotArea, String cls){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.setClassName("com.ralrazo.UI1", cls);
		intent.setAction("com.ralrazo.appwidget.refresh");
		intent.putExtra("ref_action", 6);
		intent.putExtra("hot_area", hotArea);
		return intent;
	}
	
	public final static SharedPreferences getWidgetPrefs(Context context, String name){
		// MODE_MULTI_PROCESS makes the preferences be re-read from disk when another process has
		// written them, because providers, services and the app all share these files.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}
	
	/**
	 * Tries the known clock apps in two passes and stops at the first one that launches.
	 * FLAG_ACTIVITY_NEW_TASK is required by Android when the starting context is not an activity.
	 */
	public static void openAlarmClock(Context context){
		PackageManager pm = context.getPackageManager();
		
		for(int i = 0; i < alarmActivities.length; ++i){
			try {
				// getActivityInfo throws NameNotFoundException when this exact activity is not
				// installed, so the loop skips to the next pair before any intent is built.
				pm.getActivityInfo(new ComponentName(alarmPackages[i], alarmActivities[i]), 0);
				Intent intentClock = new Intent();
				intentClock.setClassName(alarmPackages[i], alarmActivities[i]);
				intentClock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentClock);
				return;
			}catch (PackageManager.NameNotFoundException nnfe){
			}
		}
		
		for(int i = 0; i < alarmActivities.length; ++i){
			try {
				// The second pass covers a package that exists under a different activity.
				// getLaunchIntentForPackage returns null for a missing package, and the resulting
				// NullPointerException is caught so the loop moves on.
				Intent intentClock = pm.getLaunchIntentForPackage(alarmPackages[i]);
				intentClock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentClock);
				return;
			}catch (Exception e){
			}
		}
		
		// Reached only when neither pass found a launchable package, so the tap has no visible
		// effect.
		Log.i("startAlarmClock", "Can not find alarm clock application.");
	}
	
	/**
	 * 发送刷新通知
	 */
	public static void sendRefreshBroadcast(Context context, int sAction){
		// Sends an implicit broadcast on the shared refresh action, so every receiver registered
		// for it gets ref_action. FLAG_INCLUDE_STOPPED_PACKAGES extends this to stopped packages,
		// and any send failure is swallowed.
		try{
		    Intent intent = new Intent("com.ralrazo.appwidget.refresh");
		    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		    intent.putExtra("ref_action", sAction);
		    context.sendBroadcast(intent);
		}catch (Exception e) {
		}
	}

	/**
	 * 发送透明度通知
	 */
	public static void sendAlphaBroadcast(Context context, int sAction, int alpha){
		// Sends the same broadcast as sendRefreshBroadcast plus ref_alpha, for example a value
		// produced by toAlpha.
		try{
		    Intent intent = new Intent("com.ralrazo.appwidget.refresh");
		    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		    intent.setAction("com.ralrazo.appwidget.refresh");
		    intent.putExtra("ref_action", sAction);
		    intent.putExtra("ref_alpha", alpha);
		    context.sendBroadcast(intent);
		}catch (Exception e) {
		}
	}
	
	/**
	 * Sends an explicit broadcast that reaches only widgetClass, while sendRefreshBroadcast
	 * reaches every receiver of the action.
	 */
	public static void sendRefreshToClass(Context context, int sAction, Class<?> widgetClass){
		try{
		    Intent intent = new Intent(context, widgetClass);
		    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		    intent.setAction("com.ralrazo.appwidget.refresh");
		    intent.putExtra("ref_action", sAction);
		    context.sendBroadcast(intent);
		}catch (Exception e) {
		}
	}

	/**
	 * With stored JSON, the label is the chosen app's name, plus its package when the choice is an
	 * intent URI. Without JSON, each known actionDesc has a fixed label, and any other value keeps
	 * "none".
	 */
	public static void reportHotAreaClick(Context context, int hotAreaId, String sSettingKey, String actionDesc){
		String sHotAreaJson = getWidgetPrefs(context, "calendarSet").getString(sSettingKey, null);
		boolean isTriggerApp = true;
		String sAppName = "none";
		if(!TextUtils.isEmpty(sHotAreaJson)){
			Log.i("sHotAreaJson", sHotAreaJson);
			HotAreaAppInfo appInfo = new HotAreaAppInfo(sHotAreaJson);
			// isTriggerApp stays true when nothing is stored, so an unconfigured area always
			// reports the first id of its pair.
			isTriggerApp = TextUtils.isEmpty(appInfo.getIntentUri());
			if (isTriggerApp) {
				sAppName = appInfo.getAppName();
			}else{
				sAppName = appInfo.getAppName() + appInfo.getPackageName();
			}
		}else{
			if(actionDesc.equals("show_")){
				sAppName = "默认启动界面";
			}else if(actionDesc.equals("show_calendar")){
				sAppName = "万年历";
			}else if(actionDesc.equals("show_huli")){
				sAppName = "黄历";
			}else if(actionDesc.equals("show_weather")){
				sAppName = "天气";
			}else if(actionDesc.equals(ACTION_REFRESH_WEATHER)){
				sAppName = "更新天气";
			}else if(actionDesc.equals(ACTION_SWITCH_CITY)){
				sAppName = "切换城市";
			}
		}
		Log.i("sHotAreaJson", sAppName + "   " + actionDesc);
		int eventId = -1;
		// Each of the eight areas has a pair of event ids: the first for an app chosen without an
		// intent URI, the second for one with a URI. Other ids, such as img_live_4x1 from
		// onHotAreaClick, leave eventId at -1 and nothing is sent.
		switch (hotAreaId) {
		case R.id.LockScreenWeather1:
			if (isTriggerApp)
				eventId = 390001;
			else
				eventId = 390002;
			break;
		case R.id.LockScreenWeather2:
			if (isTriggerApp)
				eventId = 390003;
			else
				eventId = 390004;
			break;
		case R.id.LockScreenWeather3:
			if (isTriggerApp)
				eventId = 390005;
			else
				eventId = 390006;
			break;
		case R.id.LockScreenWeather4:
			if (isTriggerApp)
				eventId = 390101;
			else
				eventId = 390102;
			break;
		case R.id.LockScreenWeather5:
			if (isTriggerApp)
				eventId = 390103;
			else
				eventId = 390104;
			break;
		case R.id.LockScreenWeather6:
			if (isTriggerApp)
				eventId = 390105;
			else
				eventId = 390106;
			break;
		case R.id.LockScreenWeather7:
			if (isTriggerApp)
				eventId = 390107;
			else
				eventId = 390108;
			break;
		case R.id.LockScreenWeather8:
			if (isTriggerApp)
				eventId = 390109;
			else
				eventId = 390110;
			break;
		}
		if (eventId != -1 && !TextUtils.isEmpty(sAppName))
			CalendarAnalytics.trackEventWithLabel(context, eventId, sAppName);
	}
	
	/**
	 * Sends at most one event per id per day by comparing the date stored under "statistics_" + id
	 * with today's, and only while the network is available. The new date is written before
	 * tracking. check 0 or 1 picks the event; any other value only records the date.
	 */
	public static void reportDailyStat(Context context, String id, int check){
		SharedPreferences setting = getWidgetPrefs(context, "widgeFileName");
        String key = "statistics_" + id;
        String last = setting.getString(key, "");
        String now = CalendarUtils.getTodayString();
        if (!last.equals(now) && NetworkUtil.isNetworkAvailable(context)) {
        	setting.edit().putString(key, now).commit();
        	if (check == 0)
        		CalendarAnalytics.trackEvent(context, 400003);
        	else if (check == 1)
        		CalendarAnalytics.trackEvent(context, 400105);
        }
	}
	
	/**
	 * Deletes files in the app's internal files directory whose names contain subKey. Example with
	 * subKey "w4x1" and ignoreFile "w4x1_200.png": "w4x1_199.png" modified two minutes ago is
	 * deleted, one modified 30 seconds ago is kept, and the ignored file is never touched. A null
	 * listing throws inside the try and is only logged.
	 */
	public static void deleteOldFiles(Context context, String subKey, String ignoreFile){
		try {
			File[] oldFiles = context.getFilesDir().listFiles();
			// With no file to keep, every match is deleted at once, whatever its age.
			if (TextUtils.isEmpty(ignoreFile)) {
				for (File file : oldFiles) {
					String fileName = file.getName();
					if (!TextUtils.isEmpty(fileName) && fileName.indexOf(subKey) != -1){
						file.delete();
					}
				}
			}else{
				long nMillis;
				for (File file : oldFiles) {
					String fileName = file.getName();
					if (!TextUtils.isEmpty(fileName) && fileName.indexOf(subKey) != -1 && !fileName.equalsIgnoreCase(ignoreFile)){
						nMillis = file.lastModified();
						// Files stamped within 60000 ms (one minute) of now in either direction
						// are kept, and so are files with no timestamp (0).
						if (nMillis != 0 && Math.abs(System.currentTimeMillis() - nMillis) > 60000) {
							file.delete();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Refreshes the widget's city first, then the default city only when it differs, so one call
	 * never updates the same city twice. Ids of 0 or below, including the -1 default, are skipped,
	 * and failures are ignored.
	 */
	public final static void updateCityWeather(Context context, boolean isSwitchTime) {
		try {
			SharedPreferences settings = getWidgetPrefs(context, "widgeFileName");
			int widgetCityId = settings.getInt("Widget_CityID", -1);
			if (widgetCityId > 0) {
				UpdateWeatherService.autoUpdateWeather(context, widgetCityId, "", isSwitchTime);
			}
			int cityId = WeatherBackgroundManager.getInstance(context).getWeatherStore().getDefaultCityId(context);
			if (cityId != widgetCityId && cityId > 0) {
				UpdateWeatherService.autoUpdateWeather(context, cityId, "", isSwitchTime);
			}
		} catch (Exception e) {
		}
	}
	
	/** 处理更新天气和切换城市动作 */
	static boolean handleAction(Context context, String pendingAction, Intent intent) {

		// An explicit pendingAction wins. When it is null the intent must not be null, or the call
		// throws. Returns true only when the action was consumed here, which tells launchHotArea
		// not to start an activity.
		String action = pendingAction != null ? pendingAction : intent.getAction();
		if(!TextUtils.isEmpty(action)){
			if(action.startsWith(WidgetHelper.ACTION_REFRESH_WEATHER)){ // 更新天气
				onRefreshAction(context);
				return true;
			}
			
			if(action.startsWith(WidgetHelper.ACTION_SWITCH_CITY)){
				onSwitchCityAction(context);
				return true;
			}
		}
		return false;
	}
	
	public static Intent createAstroRefreshIntent(int hotArea, String cls){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.setClassName("com.ralrazo.UI1", cls);
		intent.setAction("com.ralrazo.appwidget.astro.refresh");
		intent.putExtra("ref_action", 6);
		intent.putExtra("hot_area", hotArea);
		return intent;
	}

	public static void refreshAllWidgets(Context context){
		sendRefreshBroadcast(context, 2);
	}

	/**
	 * Keeps the same once-per-day, network-gated date marker as reportDailyStat but sends no
	 * event; only the stored date changes.
	 */
	public static void reportStatOnce(Context context, String id){
		SharedPreferences setting = getWidgetPrefs(context, "widgeFileName");
        String key = "statistics_" + id;
        String last = setting.getString(key, "");
        String now = CalendarUtils.getTodayString();
        if (!last.equals(now) && NetworkUtil.isNetworkAvailable(context)) {
        	setting.edit().putString(key, now).commit();
        }
	}
	
	/**
	 * The order matters. A user-chosen intent from settings wins. Without one, refresh and
	 * switch-city become a bare intent with that action, and TimeService is started. Anything else
	 * falls back to the welcome screen with the pending action. Example: HotArea_4_1_1 with
	 * nothing stored and action "3" builds an intent with action "3", which handleAction consumes
	 * by refreshing weather, so no activity starts.
	 */
	public static void launchHotArea(Context context, String sSettingKey, String sPendingAction){
		try {
				Intent intent = buildHotAreaIntent(context, sSettingKey);
				if (intent == null && (ACTION_SWITCH_CITY.equals(sPendingAction) || ACTION_REFRESH_WEATHER.equals(sPendingAction))) {
					intent = new Intent();
					intent.setAction(sPendingAction);
					TimeService.startService(context);
				}
				String pkgName = context.getPackageName();
				if (intent == null) {
					intent = new Intent();
					intent.setClassName(pkgName, WELCOME_CLASS_NAME);
					if(sPendingAction != null)
						intent.setAction(sPendingAction);
				}
				else if(handleAction(context, null, intent)){
					return;
				}
				// setFlags replaces any flags a parsed intent URI carried with
				// FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting context is not
				// an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final static void openWelcome(Context context){
		Intent intent = new Intent(context, UIWelcome.class);
		// The random UUID suffix makes each action string unique, so successive welcome intents
		// never compare equal by action.
		intent.setAction("show_weather" + UUID.randomUUID().toString());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Only the lookup's outcome matters: getResourceEntryName throws for an unknown id, and that
	 * stack trace is printed; nothing is returned.
	 */
	public static void checkResourceName(Context context, int resId){
		try{
			context.getResources().getResourceEntryName(resId);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Records once per day per size, without the network check that reportDailyStat uses. The
	 * match tests whether sWidgetSize is a suffix of each literal, and the date is stored even
	 * when neither branch matches.
	 */
	public static void reportWidgetSize(Context context, String sWidgetSize){
		SharedPreferences setting = getWidgetPrefs(context, "widgeFileName");
        String key = "statistics_WidgetDesk_" + sWidgetSize;
        String last = setting.getString(key, "");
        String now = CalendarUtils.getTodayString();
        if (!last.equals(now)) {
        	setting.edit().putString(key, now).commit();
        	if ("4x1".endsWith(sWidgetSize)) {
        		CalendarAnalytics.trackEvent(context, 390007);
			} else if ("4x2".endsWith(sWidgetSize)) {
				CalendarAnalytics.trackEvent(context, 390111);
			}
        }
	}
	
	/**
	 * The widgets' hot areas send the id of the tapped area's view (CalendarWidgetIntents,
	 * WidgetIntents5x); the hot-area settings and reports name them LockScreenWeather1..8, in the
	 * 4x1 then 4x2 order.
	 */
	private static final android.util.SparseIntArray HOT_AREAS = new android.util.SparseIntArray();
	static {
		// views and areas are paired by index, so both arrays must keep the same length and order.
		int[] views = { R.id.date_layout_4x1, R.id.weather_layout_4x1, R.id.info_layout_4x1, R.id.city_layout_1x1,
				R.id.city_layout_4x1, R.id.info_layout_1x1, R.id.weather_layout_1x1, R.id.week_layout_1x1 };
		int[] areas = { R.id.LockScreenWeather1, R.id.LockScreenWeather2, R.id.LockScreenWeather3, R.id.LockScreenWeather4,
				R.id.LockScreenWeather5, R.id.LockScreenWeather6, R.id.LockScreenWeather7, R.id.LockScreenWeather8 };
		for (int i = 0; i < views.length; i++)
			HOT_AREAS.put(views[i], areas[i]);
	}

	public static void onHotAreaClick(Context context, int hotAreaId){
		// Ids missing from the map fall back to themselves, so callers may pass either a layout id
		// or a LockScreenWeather id directly.
		hotAreaId = HOT_AREAS.get(hotAreaId, hotAreaId);
		String sSettingKey = "";
		String sAction = "";
		// Each area gets its settings key and default action. An id that matches no case leaves
		// both empty, and the tap is ignored.
		switch (hotAreaId) {
		case R.id.LockScreenWeather1:
			sSettingKey = "HotArea_4_1_1";
			sAction = WidgetHelper.ACTION_REFRESH_WEATHER;
			break;
		case R.id.LockScreenWeather2:
			sSettingKey = "HotArea_4_1_2";
			sAction = "show_weather";
			break;
		case R.id.LockScreenWeather3:
			sSettingKey = "HotArea_4_1_3";
			sAction = WidgetHelper.ACTION_SWITCH_CITY;
			break;
		case R.id.img_live_4x1:
			sSettingKey = "HotArea_4_1_4";
			sAction = WidgetHelper.ACTION_REFRESH_WEATHER;
			break;
		case R.id.LockScreenWeather4:
			sSettingKey = "HotArea_4_2_1";
			sAction = "show_weather";
			break;
		case R.id.LockScreenWeather5:
			sSettingKey = "HotArea_4_2_2";
			sAction = "show_huli";
			break;
		case R.id.LockScreenWeather6:
			sSettingKey = "HotArea_4_2_3";
			sAction = WidgetHelper.ACTION_REFRESH_WEATHER;
			break;
		case R.id.LockScreenWeather7:
			sSettingKey = "HotArea_4_2_4";
			sAction = "show_";
			break;
		case R.id.LockScreenWeather8:
			sSettingKey = "HotArea_4_2_5";
			sAction = WidgetHelper.ACTION_SWITCH_CITY;
			break;
		}
		// The action runs before reporting, so an exception thrown while reporting cannot prevent
		// it; both calls read the same settings key.
		if(!TextUtils.isEmpty(sSettingKey) && !TextUtils.isEmpty(sAction)){
			launchHotArea(context, sSettingKey, sAction);
			reportHotAreaClick(context, hotAreaId, sSettingKey, sAction);
		}
	}
	
	/**
	 * Turns the JSON stored under sSettingKey in "calendarSet" into an intent, or returns null
	 * when nothing is stored. Without an intent URI it targets the stored package and class, or
	 * carries only type "none" when no class is set. With a URI it parses it and tags it with type
	 * "activity".
	 */
	private static Intent buildHotAreaIntent(Context context, String sSettingKey){
		String activityJson = getWidgetPrefs(context, "calendarSet").getString(sSettingKey, null);
		if(!TextUtils.isEmpty(activityJson)){
			HotAreaAppInfo hotAreaInfo = new HotAreaAppInfo(activityJson);
			Intent intent = null;

			if (TextUtils.isEmpty(hotAreaInfo.getIntentUri())) {
				intent = new Intent();
				if(TextUtils.isEmpty(hotAreaInfo.getClassName())){
					intent.putExtra("type", "none");
				}else{
					intent.setClassName(hotAreaInfo.getPackageName(), hotAreaInfo.getClassName());
					intent.setAction(hotAreaInfo.getAction());
					intent.putExtra("type", hotAreaInfo.getType());
				}
			} else {
				try {
					intent = Intent.parseUri(hotAreaInfo.getIntentUri(), 0);
					intent.putExtra("type", "activity");
				}catch (Exception e) {}
			}
			// A URI that fails to parse leaves intent null, so the caller treats the area as
			// unconfigured.
			return intent;
		}
		return null;
	}

	/**
	 * If notifyType has bit 2 set, the installed toast shows once until reset. A value of 0 always
	 * shows the uninstalled toast, and any other value clears the flag. Example: 2 shows the
	 * toast, 3 shows nothing, 1 resets, and 2 shows it again.
	 */
	public static void showToastOnce(Context context, int notifyType){
		try {
			if ((notifyType & 2) != 0) {
				if (!toastShown) {
					Toast.makeText(context, R.string.installed_widget, Toast.LENGTH_SHORT).show();
					toastShown = true;
				}
			}else if(notifyType == 0){
				Toast.makeText(context, R.string.uninstalled_widget, Toast.LENGTH_SHORT).show();
			}else{
				toastShown = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final static boolean hasActiveWidgets(Context context){
		// Event type 0 refreshes every provider and also starts the TimeService alarm schedule, so
		// this check has side effects.
		return refreshWidgetsByType(context, 0);
	}

	private final static void onRefreshAction(Context context){
		try {
			// With no saved city there is nothing to refresh, so the welcome screen opens instead.
			if (WeatherBackgroundManager.getInstance(context).getWeatherStore().getCityCount(context) < 1) {
				openWelcome(context);
				return;
			}
			if(NetworkUtil.isNetworkAvailable(context)){
		    	updateCityWeather(context, true);
		    	Toast.makeText(context, R.string.widget_updating_weather, Toast.LENGTH_SHORT).show();
			}
			else{
		    	Toast.makeText(context, R.string.widget_network_disconnected, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Every provider is refreshed even when an earlier one reports widgets, because each result is
	 * stored before being combined. Returns true when any of the three has widgets; a null context
	 * gives false.
	 */
	public final static boolean refreshWidgetsByType(Context context, int eventType){
		boolean hasWidget = false;

		if(context != null){

			boolean baseWidget = WidgetBaseProvider.refreshWidgets(context, eventType);

			boolean pandaWidget = WidgetPandaBaseProvider.refreshWidgets(context, eventType);
			boolean astroWidget = WidgetAstroBaseProvider.refreshAll(context, eventType);

			// Astro widgets are not counted here. On event type 2 with no base or panda widget,
			// weather is fetched directly through updateCityWeather.
			if(!(baseWidget || pandaWidget)){
				if(eventType == 2)
					updateCityWeather(context, false);
			}
			// Event types 0 and 3 start the TimeService alarm schedule whether or not any widgets
			// exist.
			if(eventType == 3 || eventType == 0){
	            TimeService.startAlarmSchedule(context);
	        }
			hasWidget = baseWidget || pandaWidget || astroWidget;
		}
		return hasWidget;
	}
	
	private static void onSwitchCityAction(Context context) {
		try {
			CityStore cityManager = WeatherBackgroundManager.getInstance(context).getWeatherStore();
			if (cityManager.getCityCount(context) < 1) {
				openWelcome(context);
				return;
			}
			SharedPreferences settings = getWidgetPrefs(context, "widgeFileName");
			// getNextCityId receives the current widget city, or -1 when none is stored. A result
			// of -1 means there is no city to switch to, and nothing happens.
			int cityId = cityManager.getNextCityId(context, settings.getInt("Widget_CityID", -1));
			if (cityId != -1) {
				WidgetUtils.startCityUpdate(context, cityId);
				Toast.makeText(context, R.string.widget_city_switched, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any failure here, including one from startCityUpdate, shows a fixed failure message.
			Toast.makeText(context, "切换失败", Toast.LENGTH_SHORT).show();
		}
	}
}
