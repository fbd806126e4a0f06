/*
 * Robolectric tests that place home-screen widgets through the shadowed AppWidgetManager and then
 * check what their providers draw, which taps they wire up, and how TimeService schedules
 * reminders, notifications and redraws. The Launcher shadow turns a provider-wide update into an
 * update of each placed widget id, so getViewFor shows the latest views. The Screen shadow records
 * every string drawn on a Canvas, and tests poll that list for the texts they expect. Each test
 * starts with reset stores and an empty text list. After each test, the providers' static update
 * threads are joined and cleared.
 */
package com.ralrazo.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.RemoteViews;

import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLegacyCanvas;

import stubserver.StubServer;

/** The home-screen widgets as the launcher drives them. */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {WidgetsTest.Launcher.class, WidgetsTest.Screen.class})
public class WidgetsTest {

	/** The launcher: an update sent for a provider reaches each of its placed widgets. */
	@Implements(AppWidgetManager.class)
	public static class Launcher extends ShadowAppWidgetManager {
		/**
		 * Looks up the provider's placed ids and hands them to the id-array overload, so an update
		 * addressed to the provider reaches the view of each of its widgets.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/** The texts drawn into the widget pictures. */
	@Implements(Canvas.class)
	public static class Screen extends ShadowLegacyCanvas {
		/**
		 * Widget update threads add to this list while the test thread polls contains(), so a
		 * copy-on-write list gives each read a consistent snapshot. It is static, so fresh()
		 * clears it before every test.
		 */
		static final List<String> texts = new CopyOnWriteArrayList<String>();

		@Implementation
		protected void drawText(String text, float x, float y, Paint paint) {
			// The text is recorded and then still drawn through the legacy canvas shadow, so
			// drawing itself behaves as before.
			texts.add(text);
			super.drawText(text, x, y, paint);
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		// Started once, before any test of the class, so the weather fetches made by these tests
		// have a server to reach.
		StubServer.start();
	}

	@Before
	public void fresh() throws Exception {
		FreshStores.reset();
		// Without this clear, a text drawn by an earlier test's widget could satisfy a later
		// test's wait.
		Screen.texts.clear();
	}

	/**
	 * A widget's update thread lives on in its provider class and reads the stores through the hub: it ends
	 * before the test does, so it cannot bind the next test's hub to this test's app.
	 */
	@After
	public void endUpdateThreads() throws Exception {
		// Each of the four providers keeps its update thread in a static field named updateThread.
		// The loop waits up to 60 s for that thread, fails if it is still alive, and then nulls
		// the field.
		for (Class<?> provider : new Class<?>[] {CalendarOneWidgetProvider.class, CalendarTwoWidgetProvider.class,
				WidgetProvider_5x1.class, WidgetProvider_5x2.class}) {
			// Null here means this provider started no update thread during the test, so there is
			// nothing to join.
			Thread thread = org.robolectric.util.ReflectionHelpers.getStaticField(provider, "updateThread");
			if (thread != null)
				thread.join(60000);
			assertFalse(provider.getSimpleName() + "'s update thread still runs", thread != null && thread.isAlive());
			org.robolectric.util.ReflectionHelpers.setStaticField(provider, "updateThread", null);
		}
		// Reset again only after every thread has ended, so nothing those threads wrote is left
		// for the next test.
		FreshStores.reset();
	}

	// JUnit builds a new instance for each test, so every test reads the current Robolectric
	// application.
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** The user's one city, its weather fetched from the weather server. */
	private CityWeatherInfo storedCity() {
		WeatherBackgroundManager hub = WeatherBackgroundManager.getInstance(ctx);
		CityInfo city = new CityInfo();
		city.setName("重庆");
		city.setCode("101040100");
		// The city is saved before the fetch, and the fetch is keyed by its code and by
		// city.getId() as read after the save.
		hub.getAlarmStore().saveCity(ctx, city, false);
		CityWeatherInfo stored = new CityWeatherInfo();
		// A failed fetch fails the calling test here, instead of later at a timed-out wait with a
		// vaguer message.
		assertTrue(CityStore.isSuccess(hub.getWeatherStore().fetchCityWeather(ctx, "101040100", city.getId(), false, stored)));
		return stored;
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// The condition is checked first, so an already-true condition returns at once. Otherwise
		// it polls up to 100 times, 100 ms apart (about 10 s). A timeout returns silently, and the
		// caller's own assertion then reports the failure.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			// Idling the main looper runs work posted to it, such as widget updates applied on the
			// main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Today's lunar date as the almanac engine gives it. */
	private static String lunarToday() {
		com.ralrazo.CommData.LunarInfo l = com.nd.calendar.almanac2.CalendarUtil.getInstance()
				.getLunarInfo(com.nd.calendar.almanac2.CalendarUtil.getToday());
		// Builds the text as month name + "月" + day name, with "闰" in front when isLeepMonth
		// reports a leap month.
		return (l.isLeepMonth() ? "闰" : "") + l.getMonthname() + "月" + l.getDayname();
	}

	/** The last start of TimeService with the given action_type (-1: none) that the app sent. */
	private static android.content.Intent timeServiceCommand(int actionType) {
		android.content.Intent found = null;
		// Drains every service start recorded so far and keeps the last matching one. The drained
		// starts are consumed, so a later call sees only starts made after this one.
		for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			// An action_type of -1 matches starts that carry no action_type extra, as the
			// boot-time start does.
			if (i.getComponent().getClassName().equals(TimeService.class.getName()) && i.getIntExtra("action_type", -1) == actionType)
				found = i;
		}
		assertTrue(found != null);
		return found;
	}

	@Test
	public void weatherWidgetShowsTheCitysWeatherAndTheLunarDate() throws Exception {
		CityWeatherInfo stored = storedCity();
		ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(ctx));
		int id = launcher.createWidget(CalendarTwoWidgetProvider.class, R.layout.widget_calendar_4x1);
		// Waiting for the city name means the provider has drawn with the stored city. Only then
		// are the temperature and the lunar date checked.
		waitFor(() -> Screen.texts.contains("重庆"));
		// On failure, the message prints every text drawn so far.
		assertTrue(Screen.texts.toString(), Screen.texts.contains("重庆"));
		// The expected temperature is the fetched value followed by a degree sign, exactly as it
		// must appear among the drawn texts.
		assertTrue(Screen.texts.contains(stored.getRealTimeWeather().getTempValue() + "°"));
		assertTrue(Screen.texts.contains(lunarToday()));
	}

	@Test
	public void widgetPlacedBeforeAnyCityAsksForOne() throws Exception {
		// fresh() has reset the stores, so no city exists and the 4x2 widget must draw its
		// add-a-city prompt instead of weather.
		shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(CalendarOneWidgetProvider.class, R.layout.widget_calendar_4x2);
		waitFor(() -> Screen.texts.contains("点击添加城市"));
		assertTrue(Screen.texts.toString(), Screen.texts.contains("点击添加城市"));
	}

	@Test
	public void pandaHomeAppliesASkinToTheWidget() throws Exception {
		storedCity();
		shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(CalendarTwoWidgetProvider.class, R.layout.widget_calendar_4x1);
		// The widget has already drawn once with the city before the skin is applied, so the later
		// wait can only pass because of the new skin.
		waitFor(() -> Screen.texts.contains("重庆"));
		java.io.File skin = new java.io.File(ctx.getFilesDir(), "PandaHome2/skins/snow");
		skin.mkdirs();
		// The skin defines one custom text, "$nd_city 雪", at (10, 40). Once the city name is
		// substituted, the drawn text becomes that name followed by " 雪".
		java.nio.file.Files.write(new java.io.File(skin, "widget_4x1.xml").toPath(), ("<skin width=\"320\" height=\"100\">"
				+ "<text type=\"ND_CUSTOM\" text=\"$nd_city 雪\" x=\"10\" y=\"40\" size=\"16\" color=\"ffffff\"/></skin>").getBytes("UTF-8"));
		org.robolectric.Robolectric.buildActivity(com.ralrazo.UI1.setting.UIPandaWidgetSkinMgrAty.class).setup();
		// The apply request carries skinAppID "1000" and the skin's directory path.
		ctx.sendBroadcast(new android.content.Intent("nd.pandahome.external.request.skin.apply")
				.putExtra("skinAppID", "1000").putExtra("skinPath", skin.getPath()));
		waitFor(() -> Screen.texts.contains("重庆 雪"));
		assertTrue(Screen.texts.toString(), Screen.texts.contains("重庆 雪"));
	}

	@Test
	public void timeServiceSetsTheSolarTermReminderThatNotifies() throws Exception {
		org.robolectric.Robolectric.buildService(TimeService.class).create();
		final android.app.AlarmManager am = (android.app.AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// One-element arrays let the polling lambda, which can only capture effectively final
		// variables, hand the found intent and its trigger time back to the test.
		final android.content.Intent[] reminder = new android.content.Intent[1];
		final long[] at = new long[1];
		waitFor(() -> {
			for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
				android.content.Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
				// action_type 60 marks the solar-term reminder among the alarms TimeService
				// scheduled on creation. The last matching alarm wins.
				if (i != null && i.getIntExtra("action_type", -1) == 60) {
					reminder[0] = i;
					at[0] = a.getTriggerAtMs();
				}
			}
			return reminder[0] != null;
		});
		// the next of the 24 terms, at most 16 days ahead
		assertTrue(at[0] - System.currentTimeMillis() < 16L * 24 * 3600 * 1000);
		String info = reminder[0].getStringExtra("notify_info");
		// The title is the part of notify_info before the first '|'.
		String title = info.substring(0, info.indexOf('|'));
		// The title must be "今" directly, or "明" plus a space, then an HH:MM time, then one of the
		// 24 term names.
		assertTrue(title, title.matches("(今|明 )\\d\\d:\\d\\d(立春|雨水|惊蛰|春分|清明|谷雨|立夏|小满|芒种|夏至|小暑|大暑|立秋|处暑|白露|秋分|寒露|霜降|立冬|小雪|大雪|冬至|小寒|大寒)"));
		// Running TimeService with the alarm's own intent is what the alarm would do when it
		// fires. It must post notification 3008, whose title view shows the same title.
		org.robolectric.Robolectric.buildService(TimeService.class, reminder[0]).create().startCommand(0, 1);
		android.app.NotificationManager nm = (android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		android.view.View shown = shadowOf(nm).getNotification(3008).contentView.apply(ctx, null);
		assertEquals(title, ((android.widget.TextView) shown.findViewById(R.id.notify_title)).getText().toString());
	}

	@Test
	public void timeServiceLocatesOnEachLocationRequest() throws Exception {
		org.robolectric.android.controller.ServiceController<TimeService> service = org.robolectric.Robolectric.buildService(TimeService.class,
				new android.content.Intent(ctx, TimeService.class).putExtra("action_type", 30)).create();
		// The same action_type 30 command is delivered twice with different start ids, and each
		// delivery must start its own weather update.
		service.startCommand(0, 1);
		service.startCommand(0, 2);
		int updates = 0;
		// Counts only UpdateWeatherService starts whose type extra is 3, drained from every start
		// recorded since the service was created. The expected count is 2, one per request.
		for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(com.ralrazo.Control.UpdateWeatherService.class.getName()) && i.getIntExtra("type", -1) == 3)
				updates++;
		assertEquals("weather updates of the located city", 2, updates);
	}

	@Test
	public void tappingTheWeatherAreaOpensTheWeatherTab() throws Exception {
		ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(ctx));
		// The 5x1 provider is placed with the 4x1 layout.
		int id = launcher.createWidget(WidgetProvider_5x1.class, R.layout.widget_calendar_4x1);
		// The click listener appears only once the provider's views have been applied, so the wait
		// comes before the tap.
		waitFor(() -> launcher.getViewFor(id).findViewById(R.id.weather_layout_4x1).hasOnClickListeners());
		launcher.getViewFor(id).findViewById(R.id.weather_layout_4x1).performClick();
		// Idling lets the tap's resulting activity start be recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(com.ralrazo.UI1.UIWelcome.class.getName(), opened.getComponent().getClassName());
		// The weather tab is chosen by the "show_weather" action on UIWelcome, not by an extra.
		assertEquals("show_weather", opened.getAction());
	}

	@Test
	public void hotAreaSetToAnAppOpensThatApp() throws Exception {
		assertZoneOpensItsApp(CalendarOneWidgetProvider.class, R.layout.widget_calendar_4x2, R.id.week_layout_1x1, "HotArea_4_2_5");
	}

	@Test
	public void fourByOneCityZoneOpensTheAppSetForIt() throws Exception {
		assertZoneOpensItsApp(CalendarTwoWidgetProvider.class, R.layout.widget_calendar_4x1, R.id.img_live_4x1, "HotArea_4_1_4");
	}

	@Test
	public void fourByTwoThirdZoneOpensTheAppSetForIt() throws Exception {
		assertZoneOpensItsApp(CalendarOneWidgetProvider.class, R.layout.widget_calendar_4x2, R.id.info_layout_1x1, "HotArea_4_2_3");
	}

	/** The settings keep an app for a zone under key; a tap on that zone of the placed widget opens it. */
	private void assertZoneOpensItsApp(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout, int zone, String key) throws Exception {
		com.ralrazo.CommData.HotAreaAppInfo app = new com.ralrazo.CommData.HotAreaAppInfo();
		app.setPackageName(ctx.getPackageName());
		app.setAppName("插件热区设置");
		app.setIntentUri(new android.content.Intent().setComponent(new ComponentName(ctx, com.ralrazo.UI1.setting.UISettingHotAreaAty.class)).toURI());
		// Each zone is checked with its own settings key, and the setting is committed before the
		// widget is placed, so the provider can find the app when it wires the zone's click.
		// commit writes synchronously, unlike apply. The target is this app's own hot-area
		// settings activity, so the started intent can be checked by class name.
		WidgetHelper.getWidgetPrefs(ctx, "calendarSet").edit().putString(key, app.toJsonString()).commit();
		ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(ctx));
		int id = launcher.createWidget(provider, layout);
		// Waits until the zone has a click listener, because the provider wires it only after
		// placement.
		waitFor(() -> launcher.getViewFor(id).findViewById(zone).hasOnClickListeners());
		launcher.getViewFor(id).findViewById(zone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(com.ralrazo.UI1.setting.UISettingHotAreaAty.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void astroWidgetShowsTodaysLunarDate() throws Exception {
		ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(ctx));
		int id = launcher.createWidget(com.ralrazo.Widget.astro.AstroWidgetProvider_4x2.class, R.layout.widget_loading_astro_4x2);
		final android.view.View view = launcher.getViewFor(id);
		// Waits until the lunar date view has any text, then expects it to read "农历" followed by
		// today's lunar date.
		waitFor(() -> ((android.widget.TextView) view.findViewById(R.id.widget_loading_astro_agdate)).getText().length() > 0);
		assertEquals("农历" + lunarToday(), ((android.widget.TextView) view.findViewById(R.id.widget_loading_astro_agdate)).getText().toString());
	}

	@Test
	public void removingOneOfTwoAstroWidgetsKeepsTimeServiceForTheOther() throws Exception {
		// Two 4x2 widgets are placed, so deleting the first still leaves one.
		int[] ids = shadowOf(AppWidgetManager.getInstance(ctx)).createWidgets(com.ralrazo.Widget.astro.AstroWidgetProvider_4x2.class, R.layout.widget_loading_astro_4x2, 2);
		// the launcher removes the first; the system tells its provider (by class: the manifest filter needs no such action)
		new com.ralrazo.Widget.astro.AstroWidgetProvider_4x2().onReceive(ctx, new android.content.Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
		// With one widget still placed, the astro widgets still count as enabled, and no stop of
		// TimeService may have been recorded.
		assertTrue("the placed one marked off", com.ralrazo.Widget.astro.WidgetAstroBaseProvider.isWidgetEnabled(ctx));
		assertEquals("TimeService stopped", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
	}

	@Test
	public void removingTheLastAstroWidgetOfOneSizeKeepsTimeServiceForTheOtherSize() throws Exception {
		// One widget of each size is placed, so disabling the 4x3 provider still leaves the 4x2
		// one.
		shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(com.ralrazo.Widget.astro.AstroWidgetProvider_4x2.class, R.layout.widget_loading_astro_4x2);
		shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(com.ralrazo.Widget.astro.AstroWidgetProvider_4x3.class, R.layout.widget_loading_astro_4x3);
		// the launcher removes the only 4x3 one: its provider hears that its size is gone
		new com.ralrazo.Widget.astro.AstroWidgetProvider_4x3().onReceive(ctx, new android.content.Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertTrue("the 4x2 one still counts", com.ralrazo.Widget.astro.WidgetAstroBaseProvider.isWidgetEnabled(ctx));
		assertEquals("TimeService stopped", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
	}

	@Test
	public void weatherNotificationShowsTheCitysWeather() throws Exception {
		CityWeatherInfo stored = storedCity();
		// The key is spelled show_notity_weather, as the app reads it. Switching it on is what
		// makes the notification appear at all.
		WidgetHelper.getWidgetPrefs(ctx, "calendarSet").edit().putBoolean("show_notity_weather", true).commit();
		// refreshAll records TimeService starts. The one with action_type 40 is picked out and
		// run, and it must post the weather notification.
		TimeService.refreshAll(ctx);
		org.robolectric.Robolectric.buildService(TimeService.class, timeServiceCommand(40)).create().startCommand(0, 1);
		final android.app.NotificationManager nm = (android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() > 0);
		android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
		android.view.View shown = n.contentView.apply(ctx, null);
		android.widget.TextView now = shown.findViewById(R.id.notify_weather_now);
		// The expected line is the temperature, a degree sign, two spaces and the current weather,
		// all taken from the fetched data.
		assertEquals(stored.getRealTimeWeather().getTempValue() + "\u00b0  " + stored.getRealTimeWeather().getNowWeather(), now.getText().toString());
		assertTrue(((android.widget.TextView) shown.findViewById(R.id.notify_weather_detail)).getText().toString().startsWith("重庆"));
	}

	@Test
	public void bootStartsTimeServiceWhoseTickRedrawsTheWidget() throws Exception {
		storedCity();
		shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(CalendarOneWidgetProvider.class, R.layout.widget_calendar_4x2);
		waitFor(() -> Screen.texts.contains("重庆"));
		android.content.Intent boot = new android.content.Intent(android.content.Intent.ACTION_BOOT_COMPLETED);
		ctx.sendBroadcast(boot);
		// Idling lets the boot broadcast reach its receivers, which start TimeService without an
		// action_type.
		shadowOf(Looper.getMainLooper()).idle();
		org.robolectric.Robolectric.buildService(TimeService.class, timeServiceCommand(-1)).create().startCommand(0, 1);
		android.app.AlarmManager am = (android.app.AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		android.content.Intent tickCommand = null;
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			android.content.Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
			// action_type 100 due within 60 s is the minute tick that the started service
			// scheduled. Its intent is kept so it can be run directly.
			if (i != null && i.getIntExtra("action_type", -1) == 100 && a.getTriggerAtMs() - System.currentTimeMillis() <= 60000)
				tickCommand = i;
		}
		assertTrue(tickCommand != null);
		// Clearing the texts before the tick means the city name can only reappear through the
		// redraw that the tick causes.
		Screen.texts.clear();
		org.robolectric.Robolectric.buildService(TimeService.class, tickCommand).create().startCommand(0, 2);
		waitFor(() -> Screen.texts.contains("重庆"));
		assertTrue(Screen.texts.contains("重庆"));
	}
}
