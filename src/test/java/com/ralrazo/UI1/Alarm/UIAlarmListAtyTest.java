/*
 * Checks the alarm list screen against alarms written straight into the alarm store. Each test
 * resets the stores, inserts alarms with insertAlarm, builds the activity and lays out its window
 * at 480 by 4000 pixels, so the ListView creates row views to inspect. The tests read a row's time
 * and mode labels, follow clicks to the edit and add screens, and compare the stored switches
 * before and after a row view is rebound to another alarm.
 */
package com.ralrazo.UI1.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(PhoneRunner.class)
public class UIAlarmListAtyTest {

	/**
	 * The alarm list shows each stored alarm's time; its row opens the alarm for editing and
	 * "add" opens a new one.
	 */
	@Test
	public void listsAlarmsAndOpensThem() {
		FreshStores.reset();
		Application app = RuntimeEnvironment.getApplication();
		// Arguments: 7:45 on days 1 to 5 (with the trailing comma the settings screen writes),
		// switched on, no vibrate, no five-minute mode.
		insertAlarm(app, "7", "45", "1,2,3,4,5,", "1", "0", "0");

		UIAlarmListAty aty = Robolectric.buildActivity(UIAlarmListAty.class, new Intent(app, UIAlarmListAty.class)).setup().get();
		ListView list = (ListView) aty.findViewById(R.id.lv_alarm_alarm);
		// The layout pass makes the list create its rows; getChildAt returns only rows that have
		// been laid out.
		VoicePackJobTest.layout(aty.getWindow().getDecorView());
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("7:45", ((TextView) row.findViewById(R.id.alarm_time)).getText().toString());

		row.performClick();
		// Clicking a row starts UIAlarmSetAty with isnew set to false and the AlarmInfo passed as
		// the serializable extra "item".
		Intent edit = shadowOf(aty).getNextStartedActivity();
		assertEquals(UIAlarmSetAty.class.getName(), edit.getComponent().getClassName());
		// The default is true, so the check fails if the extra is missing.
		assertFalse(edit.getBooleanExtra("isnew", true));
		assertEquals("7", ((AlarmInfo) edit.getSerializableExtra("item")).getHourTime());

		aty.findViewById(R.id.btn_alarm_add).performClick();
		// The default is false here, so only an explicit isnew of true passes.
		assertTrue(shadowOf(aty).getNextStartedActivity().getBooleanExtra("isnew", false));
	}

	/** A row shows its alarm's minute in two digits (6:05, not 6:5) and says that it vibrates and rings in five-minute mode. */
	@Test
	public void rowShowsTheMinuteInTwoDigitsAndNamesItsModes() {
		FreshStores.reset();
		Application app = RuntimeEnvironment.getApplication();
		// The minute is stored as the single digit "5", so the row has to pad it to "05". Both the
		// vibrate flag and the five-minute flag are "1".
		insertAlarm(app, "6", "5", "6,7", "1", "1", "1");

		UIAlarmListAty aty = Robolectric.buildActivity(UIAlarmListAty.class, new Intent(app, UIAlarmListAty.class)).setup().get();
		VoicePackJobTest.layout(aty.getWindow().getDecorView());
		View row = ((ListView) aty.findViewById(R.id.lv_alarm_alarm)).getChildAt(0);
		assertEquals("6:05", ((TextView) row.findViewById(R.id.alarm_time)).getText().toString());
		assertEquals("振动", ((TextView) row.findViewById(R.id.vibrate_icon)).getText().toString());
		assertEquals("五分钟模式", ((TextView) row.findViewById(R.id.five_model_icon)).getText().toString());
	}

	/** A row that the list reuses for another alarm leaves the first alarm's stored switch as it was. */
	@Test
	public void reusedRowLeavesTheOtherAlarmsSwitchAlone() {
		FreshStores.reset();
		Application app = RuntimeEnvironment.getApplication();
		// Two alarms that differ only in their switch: the first is on and the second is off.
		for (String working : new String[] {"1", "0"}) {
			insertAlarm(app, "7", "30", "1,2,3,4,5,", working, "0", "0");
		}
		UIAlarmListAty aty = Robolectric.buildActivity(UIAlarmListAty.class, new Intent(app, UIAlarmListAty.class)).setup().get();
		ListView list = (ListView) aty.findViewById(R.id.lv_alarm_alarm);
		VoicePackJobTest.layout(aty.getWindow().getDecorView());
		// A snapshot of the stored isWorking values in load order.
		java.util.List<String> before = switches(app);

		// scrolling hands the first row's view to the second alarm
		list.getAdapter().getView(1, list.getChildAt(0), list);
		assertEquals(before, switches(app));
	}

	/**
	 * Builds an AlarmInfo from string fields, where "1" turns a flag on, and inserts it straight
	 * into the store without going through the settings screen.
	 */
	private static void insertAlarm(Application app, String hour, String minute, String week, String working, String vibrate, String fiveMinutes) {
		AlarmInfo alarm = new AlarmInfo();
		alarm.setHourTime(hour);
		alarm.setMinTime(minute);
		alarm.setWeek(week);
		alarm.setIsWorking(working);
		alarm.setIsVibrate(vibrate);
		alarm.setIsFiveModel(fiveMinutes);
		WeatherBackgroundManager.getInstance(app).getAlarmStore().insertAlarm(alarm);
	}

	/**
	 * Reads every stored alarm's isWorking value in the order loadAlarms returns them, so two
	 * snapshots can be compared element by element.
	 */
	private static java.util.List<String> switches(Application app) {
		java.util.List<AlarmInfo> alarms = new java.util.ArrayList<AlarmInfo>();
		WeatherBackgroundManager.getInstance(app).getAlarmStore().loadAlarms(alarms);
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (AlarmInfo alarm : alarms) {
			out.add(alarm.getIsWorking());
		}
		return out;
	}
}
