/*
 * Base for the widget providers, told apart by widgetType 0 to 3, which indexes serverPrefKeys and
 * widgetSizes. Lifecycle callbacks store the application context, record in the "widgeFileName"
 * prefs whether this type is placed, and redraw through startUpdate, which reuses or starts a
 * WidgetUpdateThread fed by a WidgetViewUpdater. onReceive filters refresh and user-present
 * broadcasts by their "ref_action" extra, while the static methods read the four flags for all
 * types at once.
 */
package com.ralrazo.Widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import com.ralrazo.Widget.render.SkinConfig;

public abstract class WidgetBaseProvider extends AppWidgetProvider {
	protected Context context;
	protected Handler handler;
	/**
	 * 0 and 1 are the 4x1 and 4x2 calendar widgets, 2 and 3 the 5x1 and 5x2 ones.
	 */
	int widgetType = 0;
	
	/**
	 * Opacity percent shared by all providers; -1 makes the next redraw load "alpha_weather"
	 * (default 50) from the "widget_alpha" prefs.
	 */
	public static int alpha = -1;
	private static long lastUpdateTime = 0;
	private static long firstUpdateTime = 0;
	private static int updateCount = 0;
	
	/**
	 * In widgetType order; each is set to 1 by onEnabled, onUpdate and the placement lookup in
	 * onReceive, and to 0 by onDisabled.
	 */
	private static final String[] serverPrefKeys = { "widgeTwoServer",
			"widgeOneServer", "widget5x1Server", "widget5x2Server" };
	/**
	 * Once action 7 has arrived on this instance, startUpdate asks a running thread for
	 * requestUpdate instead of addPendingRequest.
	 */
	private boolean refreshPending = false;
	

	static final String[] widgetSizes = { "4x1", "4x2", "5x1", "5x2" };

	final static SparseArray<Intent> calendarIntents = new CalendarWidgetIntents();

	final static SparseArray<Intent> widget5xIntents = new WidgetIntents5x();
	
	protected WidgetUpdateCallback updateCallback;

	public WidgetBaseProvider() {
		handler = new WidgetMessageHandler(this);
		updateCallback =  new WidgetViewUpdater(this);
		widgetType = getWidgetType();
	}

	/**
	 * Refreshes each widget type flagged enabled (4x1, 4x2, 5x1, 5x2). Returns whether any of
	 * them was flagged enabled.
	 */
	public static boolean refreshWidgets(Context context, int refAction) {
		// E.g. flags 1,0,0,1 refresh CalendarTwoWidgetProvider and WidgetProvider_5x2 and report
		// sizes 4x1 and 5x2.
		SharedPreferences pref = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName");
		int widgeTwoServer = pref.getInt("widgeTwoServer", 0);
		int widgeOneServer = pref.getInt("widgeOneServer", 0);
		int widget5x1Server = pref.getInt("widget5x1Server", 0);
		int widget5x2Server = pref.getInt("widget5x2Server", 0);
		boolean requestUpdate = widgeTwoServer != 0 || widgeOneServer != 0 || widget5x1Server != 0 || widget5x2Server != 0;
		if (requestUpdate) {

			long currentTime = System.currentTimeMillis();
			// Only feeds the rate log: calls at 0 s, 60 s and 180 s log "60s ago, Rate 60s" and
			// then "120s ago, Rate 90s" (180 / 2); updateCount is at least 1 whenever it is
			// divided by.
			if (firstUpdateTime == 0) {
				firstUpdateTime = currentTime;
				updateCount = 0;
			} else {
				updateCount ++;
				Log.d("UPDATE",
							"Weather widget update " +  " [Last time: "
							+ (currentTime - lastUpdateTime) / 1000
							+ "s ago, Rate: "
							+ (currentTime - firstUpdateTime) / 1000 / updateCount + "s once]" );
			}
			lastUpdateTime = currentTime;

			refreshType(context, refAction, widgeTwoServer, CalendarTwoWidgetProvider.class, widgetSizes[0]);
			refreshType(context, refAction, widgeOneServer, CalendarOneWidgetProvider.class, widgetSizes[1]);
			refreshType(context, refAction, widget5x1Server, WidgetProvider_5x1.class, widgetSizes[2]);
			refreshType(context, refAction, widget5x2Server, WidgetProvider_5x2.class, widgetSizes[3]);
		}
		return requestUpdate;
	}

	/** Sends the refresh to a widget class flagged enabled and reports its size. */
	private static void refreshType(Context context, int refAction, int enabled, Class<?> widgetClass, String size) {
		if (enabled != 0) {
			WidgetHelper.sendRefreshToClass(context, refAction, widgetClass);
			WidgetHelper.reportWidgetSize(context, size);
		}
	}

	public static boolean isAnyWidgetEnabled(Context context) {
		SharedPreferences pref = WidgetHelper.getWidgetPrefs(context,
				"widgeFileName");
		int widgeTwoServer = pref.getInt("widgeTwoServer", 0);
		int widgeOneServer = pref.getInt("widgeOneServer", 0);
		int widget5x1Server = pref.getInt("widget5x1Server", 0);
		int widget5x2Server = pref.getInt("widget5x2Server", 0);
		return widgeTwoServer != 0 || widgeOneServer != 0 || widget5x1Server != 0 || widget5x2Server != 0;
	}

	protected abstract int getWidgetType(); 
	protected abstract ComponentName getComponentName(Context context);
	protected abstract void setUpdateThread(WidgetUpdateThread thread);
	/**
	 * Needs this.context, which each caller sets first; commit writes synchronously, so the flag
	 * is stored before TimeService.refreshAll runs.
	 */
	protected void setServerEnabled(boolean enabled) {
		WidgetHelper.getWidgetPrefs(context, "widgeFileName")
				.edit()
				.putInt(serverPrefKeys[widgetType],
						enabled ? 1 : 0).commit();
		TimeService.refreshAll(context);
	}

	/**
	 * widgetId indexes widgetSizes, so it must be 0 to 3; the load result goes to the handler as
	 * what 5 with the code in arg1.
	 */
	SkinConfig loadSkin(Context context, int widgetId) {
		SkinConfig skinConfig = createSkinLoader();
		int errorType = skinConfig.load(context,
				WidgetUtils.getSkinPath(context),
				WidgetUtils.isDefaultSkin(context), widgetSizes[widgetId],
				"skin1/");
		handler.sendMessage(handler.obtainMessage(5,
				errorType, 0));
		return skinConfig;
	}

	protected abstract WidgetUpdateThread getUpdateThread();
	protected abstract SkinConfig createSkinLoader(); 

	/**
	 * Synchronized so two calls on one instance cannot both start a thread. A live thread is
	 * reused; a missing or finished one is replaced by a new thread initialised with this type and
	 * callback and stored via setUpdateThread before start.
	 */
	synchronized void startUpdate(Context context) {
		WidgetUpdateThread updateThread = getUpdateThread();
		if (updateThread != null && updateThread.isAlive()) {
			if (refreshPending) {
				updateThread.requestUpdate();
			} else {
				updateThread.addPendingRequest();
			}
		} else {
			updateThread = new WidgetUpdateThread();
			updateThread.init(context, widgetType, updateCallback);
			setUpdateThread(updateThread);
			updateThread.start();
		}
	}

	@Override
	public void onDisabled(Context context) {
		// Called when the last widget of this provider is removed: clears the flag, then lets
		// TimeService decide whether to stop.
		super.onDisabled(context);

		this.context = com.nd.calendar.almanac2.CalendarUtils.getAppContext(context);
		setServerEnabled(false);
		TimeService.stopIfDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		this.context = com.nd.calendar.almanac2.CalendarUtils.getAppContext(context);
		setServerEnabled(true);
		if (WidgetUtils.isPandaSkinWithTheme(this.context)) {
			WidgetUtils.askPandaTheme(this.context);
		}
		TimeService.startAlarmSchedule(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super dispatches the standard widget actions to onUpdate, onEnabled and onDisabled; the
		// service starts on every broadcast, even with a null intent.
		super.onReceive(context, intent);
		TimeService.startService(context);
		if (intent == null) {
			return;
		}
		this.context = com.nd.calendar.almanac2.CalendarUtils.getAppContext(context);
		String action = intent.getAction();

		try {
			int refAction = intent.getIntExtra("ref_action",
					0);
			if (refAction == 12 || refAction == 13) {
				return;
			}

			// Only the app refresh action and ACTION_USER_PRESENT go on to a redraw.
			boolean isRefreshAction = action
					.equals("com.ralrazo.appwidget.refresh");
			boolean isUserPresent = Intent.ACTION_USER_PRESENT.equals(action);
			if (isRefreshAction || isUserPresent) {
				SharedPreferences pref = WidgetHelper.getWidgetPrefs(this.context,
						"widgeFileName");
				String serverPrefKey = serverPrefKeys[widgetType];
				int isServerEnabled = pref.getInt(serverPrefKey, 0);

				// Widgets placed before the flag existed: detect them on the home screen
				if (isServerEnabled == 0 && !pref.contains(serverPrefKey)
						&& this.context != null) {
					// Runs only when the key is absent, not merely 0, so a flag onDisabled cleared
					// is not turned back on; a positive result is stored so later broadcasts skip
					// this lookup.
					AppWidgetManager manager = AppWidgetManager
							.getInstance(this.context);
					int[] ids = manager.getAppWidgetIds(getComponentName(this.context));
					if (ids != null && ids.length > 0) {
						isServerEnabled = 1;
						pref.edit().putInt(serverPrefKey, 1).commit();
					}
				}
				if (isServerEnabled == 1) {
					if (isRefreshAction) {
						// Action 2 updates city weather and still redraws; 6 forwards "hot_area"
						// to the handler and returns without a redraw; 14 without "ref_alpha" sets
						// alpha to -1, so the stored value is reloaded below.
						switch (refAction) {
						case 2:
							WidgetHelper.updateCityWeather(this.context, false);
							break;
						case 6:
							int stateCode = intent.getIntExtra(
									"hot_area", -1);
							handler.sendMessage(handler.obtainMessage(
									2, stateCode, 0));
							return;
						case 7:
							refreshPending = true;
							break;
						case 14:
							alpha = intent.getIntExtra(
									"ref_alpha", -1);
							Log.d("ALPHA",
										"更新" + widgetSizes[widgetType]
									+ "天气插件透明度: " + alpha + "%" );
							break;
						default:
							break;
						}
					}
					// Action 1 never redraws; a user-present broadcast carries action 0 and does.
					if (refAction != 1) {
						Log.d("UPDATE", "WidgetProvider[" + widgetSizes[widgetType] + "]  Action= " + action);
						if (alpha == -1) {
							SharedPreferences sp = context.getSharedPreferences(
									"widget_alpha", Context.MODE_PRIVATE);

							alpha = sp.getInt(
									"alpha_weather",
									50);
						}
						Log.d("WidgetProvider[" + widgetSizes[widgetType] + "]",
									"Action= " + action);
						startUpdate(this.context);
					}
				}
			}
		} catch (Exception e) {
		}
	
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Sets the flag on every update pass, not only in onEnabled, before starting the service
		// and a redraw.
		this.context = com.nd.calendar.almanac2.CalendarUtils.getAppContext(context);
		setServerEnabled(true);
		TimeService.startService(context);
		startUpdate(this.context);
	}
}
