package com.ralrazo.UI1.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

@RunWith(PhoneRunner.class)
public class VoicePackJobTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void fresh() throws Exception {
		FreshStores.reset();
		phoneWithCard();
	}

	@After
	public void tearDown() throws Exception {
		endAlarm();
	}

	/**
	 * Stops the alarm's playing as its stop does, and waits for the alarm's threads (the clips' players, the
	 * fade) to end: they read the receiver's shared players, and would play into, or stop, a later test's alarm.
	 */
	static void endAlarm() throws InterruptedException {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ralrazo.UI1.Alarm.AlarmReceivers")
				.putExtra("fromAlarm", false).putExtra("isStop", true));
		shadowOf(Looper.getMainLooper()).idle();
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : t.getValue()) {
				if (t.getKey() != Thread.currentThread()
						&& frame.getClassName().startsWith(AlarmBroadcastReceiver.class.getPackage().getName() + ".")) {
					t.getKey().join(15000);
					assertFalse(t.getKey().getName() + " still plays", t.getKey().isAlive());
					break;
				}
			}
		}
	}

	/** A phone with its SD card in: the voice folder (fixed when the class loads) is this test's. */
	static void phoneWithCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VoiceDownloadManager.baseDir = AppFolderUtils.getAppFolder() + File.separator;
		Field instance = VoiceDownloadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Idles the main looper until the condition holds (background threads post their results). */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static View layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 4000);
		return view;
	}

	/** Opens the voice packs as the app does, waits for the online page and taps "download" on its second pack (id 2). */
	static UIVoiceMgrListAty downloadSecondPack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UIVoiceMgrListAty aty = Robolectric.buildActivity(UIVoiceMgrListAty.class,
				new Intent(app, UIVoiceMgrListAty.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
		GridView grid = (GridView) aty.findViewById(R.id.LiveVoiceGrid);
		await(() -> grid.getCount() > 0);
		assertEquals(8, grid.getCount());
		layout(aty.getWindow().getDecorView());
		Button action = (Button) grid.getChildAt(1).findViewById(R.id.voice_pack_action);
		assertEquals("下载", action.getText().toString());
		action.performClick();
		await(() -> ConfigFile.getConfigInt() == 2);
		return aty;
	}

	/**
	 * Life tools' voice alarm (no pack yet) opens the voice packs: the online tab shows the
	 * server's first page of 8; "download" on the second pack fetches and unpacks its zip and puts
	 * it in use, and the clips of the user's city follow (act=203). The voice folder then holds
	 * what the voice alarm tile checks, so the tile opens the alarm list, which names the pack.
	 */
	@Test
	public void packIsDownloadedAndUsed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		com.ralrazo.CommData.CityInfo city = new com.ralrazo.CommData.CityInfo();
		city.setName("上海");
		city.setCode("101020100");
		com.ralrazo.Control.WeatherBackgroundManager.getInstance(app).getAlarmStore().saveCity(app, city, false);
		com.ralrazo.UI1.more.UILifeToolsAty tools = Robolectric.buildActivity(com.ralrazo.UI1.more.UILifeToolsAty.class).setup().get();
		tools.findViewById(R.id.wakeup_voice).performClick();
		assertEquals(UIVoiceMgrListAty.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());

		UIVoiceMgrListAty aty = downloadSecondPack();
		GridView grid = (GridView) aty.findViewById(R.id.LiveVoiceGrid);
		assertTrue(new File(VoiceDownloadManager.baseDir + "2/good_morning.mp3").exists());
		layout(aty.getWindow().getDecorView());
		assertEquals("标准男声", ((TextView) grid.getChildAt(1).findViewById(R.id.voice_pack_name)).getText().toString());
		assertEquals("使用中", ((Button) grid.getChildAt(1).findViewById(R.id.voice_pack_action)).getText().toString());
		await(() -> new File(VoiceDownloadManager.baseDir + "city/1/101020100/101020100.mp3").exists());

		tools.findViewById(R.id.wakeup_voice).performClick();
		assertEquals(UIAlarmListAty.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
		UIAlarmListAty list = Robolectric.buildActivity(UIAlarmListAty.class, new Intent(app, UIAlarmListAty.class)).setup().get();
		assertEquals("标准男声", ((TextView) list.findViewById(R.id.tv_alarm_setting)).getText().toString());
	}
}
