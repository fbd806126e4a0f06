/*
 * Life-tools screen: seven entries, each wired to its own click listener, plus a close box and a
 * text line that reflects whether any alarms exist. onCreate binds the views and records an
 * analytics event. onResume reloads alarms through WeatherBackgroundManager's alarm store, so the
 * text is current each time the screen comes back.
 */
package com.ralrazo.UI1.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.UI.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.core.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 生活工具Activity
 * 
 */
public class UILifeToolsAty extends UIBaseAty {
	private View firstItem;
	private View secondItem;
	private View thirdItem;
	private View fourthItem;
	private View fifthItem;
	private View sixthItem;
	private View seventhItem;
	private ConfigHelper prefs;
	private TextView emptyText;

	public WeatherBackgroundManager alarmController = null;
	List<AlarmInfo> alarms = new ArrayList<AlarmInfo>();

	/**
	 * Returns the has_new_answer preference, or false when it is unset.
	 */
	private boolean checkNewAnswer() {

		boolean hasNewAnswer = prefs.getBoolean("has_new_answer", false);
		prefs.getBoolean("widget_skin_new", false);

		return hasNewAnswer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalendarAnalytics.trackEvent(this, 230015);

		setContentView(R.layout.ui_lifetools);
		// prefs must be set here because onResume calls checkNewAnswer, which reads it.
		prefs = ConfigHelper.getInstance(getApplicationContext());

		// onResume reads the alarm store through this manager, so it must be set before the first
		// resume.
		alarmController = WeatherBackgroundManager.getInstance(getBaseContext());

		View closeAty = findViewById(R.id.close_box);
		closeAty.setOnClickListener(new LifeToolsCloseClickListener(this));
		emptyText = (TextView) findViewById(R.id.item_create_alarm);

		firstItem = findViewById(R.id.wakeup_voice);
		firstItem.setOnClickListener(new VoiceAlarmClickListener(this));

		secondItem = findViewById(R.id.skin_manage);
		secondItem.setOnClickListener(new SkinManageClickListener(this));

		thirdItem = findViewById(R.id.huli_info);
		thirdItem.setOnClickListener(new HuliInfoClickListener(this));

		fourthItem = findViewById(R.id.wedding);
		fourthItem.setOnClickListener(new WeddingInfoClickListener(this));

		fifthItem = findViewById(R.id.wealthy_direction);
		fifthItem.setOnClickListener(new WealthyDirectionClickListener(this));

		sixthItem = findViewById(R.id.holiday_query);
		sixthItem.setOnClickListener(new HolidayQueryClickListener(this));

		seventhItem = findViewById(R.id.lunar_calendar);
		seventhItem.setOnClickListener(new GregorianLunarClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is emptied before loading, so only this load's alarms decide the text.
		alarms.clear();
		alarmController.getAlarmStore().loadAlarms(alarms);

		// Example: one or more alarms show lifetools_alarm_mode; none shows
		// lifetools_create_alarm.
		if (alarms != null && alarms.size() > 0) {
			emptyText.setText(R.string.lifetools_alarm_mode);
		} else {
			emptyText.setText(R.string.lifetools_create_alarm);
		}
		checkNewAnswer();
	}

}
