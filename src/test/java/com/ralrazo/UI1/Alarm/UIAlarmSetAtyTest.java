/*
 * Drives the alarm settings screen and checks what it leaves in the alarm store and in
 * AlarmManager. Each test starts with reset stores; open builds the screen and idles it briefly,
 * and stored reads the alarms back. One test saves an alarm, inspects its repeating broadcast and
 * then deletes it through the edit screen. The other saves two default new alarms and counts the
 * scheduled entries.
 */
package com.ralrazo.UI1.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import thirdParty.WheelView.WheelView;

@RunWith(PhoneRunner.class)
public class UIAlarmSetAtyTest {
	/**
	 * Set again before each test, after the stores are reset.
	 */
	private Application app;

	@Before
	public void fresh() {
		FreshStores.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private UIAlarmSetAty open(Intent intent) {
		UIAlarmSetAty aty = Robolectric.buildActivity(UIAlarmSetAty.class, intent).setup().get();
		// Advances the clock by 50 ms so work the screen posts with a short delay runs before the
		// test touches its views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return aty;
	}

	private List<AlarmInfo> stored() {
		List<AlarmInfo> alarms = new ArrayList<AlarmInfo>();
		WeatherBackgroundManager.getInstance(app).getAlarmStore().loadAlarms(alarms);
		return alarms;
	}

	/**
	 * Add from the alarm list: Saturday and vibrate ticked, the wheels turned to 06:05; save stores
	 * the alarm and arms the daily broadcast at its next time. Opened again from its row, delete
	 * removes it and disarms the broadcast.
	 */
	@Test
	public void saveArmsTheAlarmAndDeleteCancelsIt() {
		UIAlarmSetAty aty = open(new Intent(app, UIAlarmSetAty.class).putExtra("isnew", true));
		((CheckBox) aty.findViewById(R.id.id_alarm_set_week_day_6)).setChecked(true);
		((CheckBox) aty.findViewById(R.id.id_alarm_set_vibrate)).setChecked(true);
		((WheelView) aty.findViewById(R.id.wheel_hour)).setCurrentItem(6, true);
		((WheelView) aty.findViewById(R.id.wheel_minute)).setCurrentItem(5, true);
		// The wheels were moved with animation, so the looper runs before save reads their
		// positions.
		shadowOf(Looper.getMainLooper()).idle();
		aty.findViewById(R.id.id_alarm_set_btn_okay).performClick();

		List<AlarmInfo> alarms = stored();
		assertEquals(1, alarms.size());
		AlarmInfo alarm = alarms.get(0);
		// Hour and minute are stored without padding, so 06:05 is stored as "6" and "5".
		assertEquals("6:5", alarm.getHourTime() + ":" + alarm.getMinTime());
		// Ticking Saturday adds "6," to the preselected "1,2,3,4,5,", which uses 0 for Sunday
		// through 6 for Saturday.
		assertEquals("1,2,3,4,5,6,", alarm.getWeek());
		assertEquals("1", alarm.getIsVibrate());
		assertEquals("1", alarm.getIsWorking());

		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm armed = alarmManager.peekNextScheduledAlarm();
		// The trigger time equals the calculator's weekly (type 2) result for the stored days and
		// the zero-padded "06:05".
		assertEquals(AlarmTimeCalculator.nextAlarmTime(2, "1,2,3,4,5,6,", "06:05"), armed.getTriggerAtMs());
		// The alarm repeats every 24 hours, which is 86,400,000 ms.
		assertEquals(24 * 3600 * 1000L, armed.getIntervalMs());
		Intent broadcast = shadowOf(armed.operation).getSavedIntent();
		assertEquals("com.ralrazo.UI1.Alarm.AlarmReceivers", broadcast.getAction());
		// The broadcast carries the alarm's id as the string extra "requestCode", which ties the
		// armed intent to the stored alarm.
		assertEquals(alarm.getIdAlarmInfo(), broadcast.getStringExtra("requestCode"));

		UIAlarmSetAty edit = open(new Intent(app, UIAlarmSetAty.class).putExtra("isnew", false).putExtra("item", alarm));
		edit.findViewById(R.id.id_alarm_set_btn_delete).performClick();
		assertEquals(0, stored().size());
		// Nothing is scheduled after the delete, so the alarm's PendingIntent was cancelled.
		assertNull(alarmManager.peekNextScheduledAlarm());
	}

	/** Two new alarms saved at the same time keep their own ids, so both stay armed. */
	@Test
	public void twoAlarmsAtTheSameTimeAreBothArmed() {
		// Both alarms keep the default time and days, so only their ids tell them apart.
		open(new Intent(app, UIAlarmSetAty.class).putExtra("isnew", true)).findViewById(R.id.id_alarm_set_btn_okay).performClick();
		open(new Intent(app, UIAlarmSetAty.class).putExtra("isnew", true)).findViewById(R.id.id_alarm_set_btn_okay).performClick();

		List<AlarmInfo> alarms = stored();
		assertEquals(2, alarms.size());
		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// AlarmManager replaces an alarm set with an equal PendingIntent, so two entries show that
		// each alarm got its own.
		assertEquals(2, alarmManager.getScheduledAlarms().size());
	}
}
