/*
 * Takes a voice alarm from setup through to its stop, using the app's own screens and broadcasts.
 * A stub server is started for the class. Before each test the stores are reset and the voice
 * folder is pointed at this test's storage; after each test the alarm's playing is stopped and its
 * threads are awaited. The test saves a city, fetches its weather, downloads pack 2 and saves an
 * alarm on the settings screen. It then fires the scheduled broadcast by hand and checks the
 * dialog, the vibration, the played clips and the stop button.
 */
package com.ralrazo.UI1.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.calendar.almanac.CityStore;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.DayWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(PhoneRunner.class)
public class AlarmFiresTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once for every test in the class.
		StubServer.start();
	}

	@Before
	public void fresh() throws Exception {
		// Resets the stores; phoneWithCard then mounts external storage, sets the voice folder to
		// the app folder and clears the cached VoiceDownloadManager instance, so the next
		// getInstance builds a new one.
		com.nd.calendar.db.FreshStores.reset();
		VoicePackJobTest.phoneWithCard();
	}

	@After
	public void tearDown() throws Exception {
		// Sends the stop broadcast, then joins each other thread that is running code from the
		// alarm package, waiting up to 15 s for each. A thread left running could play into, or
		// stop, a later test's alarm.
		VoicePackJobTest.endAlarm();
	}

	/**
	 * Pack 2 in use, Beijing's weather fresh, an alarm saved for every day with vibrate: the broadcast
	 * that AlarmManager sends opens the alarm dialog with today's temperatures, vibrates and plays the
	 * spoken weather from the pack's clips; the dialog's stop ends the playing and closes it.
	 */
	@Test
	public void alarmShowsTodaysWeatherAndPlaysUntilStopped() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WeatherBackgroundManager hub = WeatherBackgroundManager.getInstance(app);
		CityInfo city = new CityInfo();
		city.setName("北京");
		city.setCode("101010100");
		hub.getAlarmStore().saveCity(app, city, false);
		CityWeatherInfo weather = new CityWeatherInfo();
		// The temperature checks further down compare against this fetched object, so the fetch
		// has to succeed.
		assertTrue(CityStore.isSuccess(hub.getWeatherStore().fetchCityWeather(app, "101010100", city.getId(), false, weather)));
		hub.loadCityWeather(app, true); // as the weather screen reloads its cities after an update
		VoicePackJobTest.downloadSecondPack();
		// "use" played a preview; stopped as the pack's button does while it plays
		app.sendBroadcast(new Intent("com.ralrazo.UI1.Alarm.AlarmReceivers").putExtra("fromAlarm", false).putExtra("isStop", true));
		shadowOf(Looper.getMainLooper()).idle();

		UIAlarmSetAty set = Robolectric.buildActivity(UIAlarmSetAty.class, new Intent(app, UIAlarmSetAty.class).putExtra("isnew", true)).setup().get();
		// Advances the clock by 50 ms so work the screen posts with a short delay runs before the
		// checkboxes are touched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// A new alarm already has weekdays 1 to 5 ticked (see UIAlarmSetAtyTest, where ticking day
		// 6 stores "1,2,3,4,5,6,"). Adding 6 and 7 makes it ring every day, and vibrate is
		// switched on.
		for (int id : new int[] { R.id.id_alarm_set_week_day_6, R.id.id_alarm_set_week_day_7, R.id.id_alarm_set_vibrate })
			((CheckBox) set.findViewById(id)).setChecked(true);
		set.findViewById(R.id.id_alarm_set_btn_okay).performClick();
		// Sends the armed alarm's PendingIntent at once instead of waiting for its trigger time.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		// The receiver is expected to start DialogAlarmActivity; its intent is then used to build
		// the dialog.
		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(DialogAlarmActivity.class.getName(), shown.getComponent().getClassName());
		DialogAlarmActivity dialog = Robolectric.buildActivity(DialogAlarmActivity.class, shown).setup().get();
		// Today's weather is the entry at index 1 of the fetched days.
		DayWeatherInfo.DayInfo today = weather.getWeatherInfo().getDays().get(1);
		// The high temperature label shows the day temperature followed by ℃, and the low label
		// shows the night temperature.
		assertEquals(today.tempInfo.strDayTemp + "℃", ((TextView) dialog.findViewById(R.id.tv_cur_weather_tempHigh)).getText().toString());
		assertEquals(today.tempInfo.strNightTemp + "℃", ((TextView) dialog.findViewById(R.id.tv_cur_weather_tempLow)).getText().toString());
		assertEquals(today.tempInfo.strDayWeather, ((TextView) dialog.findViewById(R.id.tv_cur_weather)).getText().toString());
		assertEquals(today.tempInfo.strNightWeather, ((TextView) dialog.findViewById(R.id.tv_cur_weather_tempWra)).getText().toString());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
		// The opening clip depends on the hour: at 16:59 the hour is 16 and "day" is chosen, while
		// from 17:00 on it is "night".
		String opening = VoiceDownloadManager.baseDir + "2/bgmusic_begin_" + (hour >= 17 ? "night" : "day") + ".mp3";
		// Reflection reads the private soundPool of each static player, so the shadows can report
		// which file paths were played.
		SoundPool voice = ReflectionHelpers.getField(AlarmBroadcastReceiver.voicePlayer, "soundPool");
		SoundPool music = ReflectionHelpers.getField(AlarmBroadcastReceiver.bgMusicPlayer, "soundPool");
		// The clips play on background threads, so await idles the main looper every 20 ms for up
		// to 15 s until both paths have been played.
		VoicePackJobTest.await(() -> shadowOf(voice).wasPathPlayed(opening)
				&& shadowOf(music).wasPathPlayed(VoiceDownloadManager.baseDir + "2/otherbgmusic_mid.mp3"));
		dialog.findViewById(R.id.btn_weather_convert).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AlarmSoundPlayer.stopped);
		// Stopping clears the receiver's static voicePlayer, as well as setting the player's
		// stopped flag.
		assertNull(AlarmBroadcastReceiver.voicePlayer);
		assertTrue(dialog.isFinishing());
	}
}
