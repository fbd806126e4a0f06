/*
 * Tests push messages from two entry points: a push-service broadcast with the MESSAGE action, and
 * PushChecker fetching messages for a saved city. Each test builds a message JSON with an id, a
 * type, an act, and pushTime and expireTime as epoch seconds in strings. Some messages also carry
 * a stat block with a title, text and pictures. The test then drains the main looper until the
 * expected notification id is present. A title is checked by inflating the notification's
 * contentView and reading its title TextView. Type 3 messages are expected under id 3010 and type
 * 2 under 3011.
 */
package com.ralrazo.UI1.baidu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.news.NewsListActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Push messages: as the push service hands them to the receiver, and as PushChecker polls act=108. */
@RunWith(PhoneRunner.class)
public class PushJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once for the whole class, before any test, since several tests wait on network work
		// made while they run.
		StubServer.start();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String title(Notification n) {
		// Applying the RemoteViews against the application with no parent gives a real view tree,
		// so the shown title can be read as text.
		View v = n.contentView.apply(app(), null);
		return ((TextView) v.findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Alternates draining the main looper with 20 ms sleeps, giving background threads real time
	 * to post results that the next idle then runs. settle(20) is one pass, settle(1500) is 75
	 * passes, and millis <= 0 does nothing.
	 */
	private static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** An info message (type 3) shows under 3010; its tap opens the main screen with the act; the service's click routes the act. */
	@Test
	public void messageBecomesNotificationOfItsTypeAndTapOpensItsAct() throws Exception {
		// Seconds, not milliseconds: expireTime is one hour after pushTime, so the message is
		// unexpired when it arrives.
		long now = System.currentTimeMillis() / 1000;
		String act = "http://weather.example/api/?act=217&cAct=601";
		JSONObject stat = new JSONObject().put("type", 0).put("title", "今日资讯").put("text", "北京的天气资讯");
		JSONObject msg = new JSONObject().put("id", "9001").put("type", 3).put("act", act)
				.put("pushTime", String.valueOf(now)).put("expireTime", String.valueOf(now + 3600)).put("stat", stat);
		// setPackage makes the broadcast explicit, so it reaches this app's receiver for the
		// push-service action.
		app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.setPackage(app().getPackageName()).putExtra("message", msg.toString()));
		// A single idle is enough because the notification is asserted at once, with no picture to
		// wait for.
		shadowOf(Looper.getMainLooper()).idle();

		Notification n = shadowOf(notifications()).getNotification(3010);
		assertNotNull(n);
		assertEquals("今日资讯", title(n));
		// Fires the tap's PendingIntent; the activity it starts is then read back from the shadow
		// application.
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent tapped = shadowOf(app()).getNextStartedActivity();
		assertEquals(UIMainActivity.class.getName(), tapped.getComponent().getClassName());
		assertEquals(act, tapped.getStringExtra("url"));

		// The click broadcast carries the same JSON under extra_extra_custom_content; its act
		// (act=217, cAct=601) is expected to lead to NewsListActivity.
		app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
				.setPackage(app().getPackageName()).putExtra("extra_extra_custom_content", msg.toString()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NewsListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	/** act=108 gives the city's weather card, an activity, an info and an expired info: three show, each once. */
	@Test
	public void checkerShowsEachNewUnexpiredMessageOnce() throws Exception {
		FreshStores.reset();
		CityInfo city = new CityInfo();
		city.setCode("101010100");
		city.setName("北京");
		// Saves city 101010100 as the city whose messages the checker's act=108 request is
		// expected to return.
		WeatherBackgroundManager.getInstance(app()).getAlarmStore().saveCity(app(), city, false);
		// never checked before, weather notifications on (their defaults)
		ConfigHelper settings = ConfigHelper.getInstance(app());
		// A last-check time of 0 puts the previous poll far enough back that checkAndRequest sends
		// a request.
		settings.putLong("push_time", 0L);
		settings.putBoolean("weather_notify", true);
		settings.commit();

		new PushChecker(app()).checkAndRequest();
		// Waits up to 150 passes (about 3 s) for 3010 only; 3009 and 3011 are asserted afterwards,
		// on the expectation that they come from the same response.
		for (int i = 0; i < 150 && shadowOf(notifications()).getNotification(3010) == null; i++) {
			settle(20);
		}
		assertNotNull(shadowOf(notifications()).getNotification(3009));
		assertNotNull(shadowOf(notifications()).getNotification(3011));
		assertEquals("今日资讯", title(shadowOf(notifications()).getNotification(3010)));
		// An immediate second check must leave push_time untouched, so no new poll happens inside
		// the interval.
		long polled = settings.getLong("push_time", 0L);
		new PushChecker(app()).checkAndRequest();
		assertEquals(polled, settings.getLong("push_time", 0L));

		// Empties the shade so any message shown again by the next poll would be counted.
		notifications().cancelAll();
		// Moving the last check 16 minutes back lets this call poll again. The same messages must
		// then not reappear, which leaves the shade empty after 1.5 s.
		settings.putLong("push_time", System.currentTimeMillis() - 16 * 60 * 1000L);
		settings.commit();
		new PushChecker(app()).checkAndRequest();
		settle(1500);
		assertNull(shadowOf(notifications()).getNotification(3010));
		assertEquals(0, shadowOf(notifications()).size());
	}

	/** A message whose picture cannot be loaded still shows, without the picture. */
	@Test
	public void messageWithAMissingPictureStillShows() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		JSONObject stat = new JSONObject().put("type", 0).put("title", "活动").put("text2", "冬日暖心活动")
				.put("activityIcon", "http://weather.example/push/none.png");
		JSONObject msg = new JSONObject().put("id", "9002").put("type", 2).put("act", "http://weather.example/news/1.html?cAct=4")
				.put("pushTime", String.valueOf(now)).put("expireTime", String.valueOf(now + 3600)).put("stat", stat);
		// A type 2 message whose activityIcon URL does not load must still post under 3011.
		assertNotNull(pushed(msg, 3011));
	}

	/** A message naming one picture twice (icon and ad image) shows once both loads are back. */
	@Test
	public void messageNamingOnePictureTwiceShows() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// One URL for both icon and adImg, so two loads of the same picture must both return
		// before the notification shows.
		String pic = "http://weather.example/ad/9001.png?rslt=60x60";
		JSONObject stat = new JSONObject().put("type", 1).put("title", "资讯").put("icon", pic).put("adImg", pic);
		JSONObject msg = new JSONObject().put("id", "9003").put("type", 3).put("act", "http://weather.example/news/2.html?cAct=4")
				.put("pushTime", String.valueOf(now)).put("expireTime", String.valueOf(now + 3600)).put("stat", stat);
		assertNotNull(pushed(msg, 3010));
	}

	/** A batch whose list holds an empty url calls back once the other picture is loaded. */
	@Test
	public void batchWithAnEmptyUrlCallsBack() throws Exception {
		// A one-element array lets the callback lambda store its result, because a captured local
		// must be effectively final.
		final java.util.Map<?, ?>[] got = new java.util.Map[1];
		new BitmapBatchLoader().load(java.util.Arrays.asList("http://weather.example/ad/9001.png?rslt=60x60", ""),
				(icons, smallIcons, bigIcons) -> got[0] = bigIcons);
		// Polls until the callback has fired, or about 3 s have passed.
		for (int i = 0; i < 150 && got[0] == null; i++) {
			settle(20);
		}
		// Only one entry: the empty URL adds nothing to bigIcons, and the callback still comes.
		assertEquals(1, got[0].size());
	}

	/** The push service hands the app the message; the notification of that id once it is shown (up to 3 s), else null. */
	private Notification pushed(JSONObject msg, int id) throws Exception {
		// Polls up to 150 × settle(20), about 3 s, and returns null if the id never appears.
		app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.setPackage(app().getPackageName()).putExtra("message", msg.toString()));
		for (int i = 0; i < 150 && shadowOf(notifications()).getNotification(id) == null; i++) {
			settle(20);
		}
		return shadowOf(notifications()).getNotification(id);
	}
}
