/*
 * Activity for creating or editing one alarm. It loads the alarm passed in the intent, or defaults
 * for a new one, and mirrors the weekday, vibrate and five-tone checkboxes into fields. It also
 * shows a repeat description and a countdown to the next ring. Every checkbox change updates the
 * fields, rebuilds the repeat string and recomputes both labels. Confirming reads the time picker,
 * stores the alarm through the background manager's alarm store and schedules a repeating wake-up
 * broadcast keyed by the stored id. Delete removes the record and cancels that broadcast.
 */
package com.ralrazo.UI1.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Ctrl.TimePickerPopup;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.core.ConfigHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class UIAlarmSetAty extends UIBaseAty implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	public WeatherBackgroundManager alarmController = null;
	private TimePickerPopup timePicker = null;
	/**
	 * Index 0 is Monday through index 6 Sunday; buildWeekString turns index i into day number i+1.
	 */
	Boolean[] weekDays = new Boolean[7];
	TextView timeText;
	TextView weekText;
	Button deleteButton;
	CheckBox mondayBox;
	CheckBox tuesdayBox;
	CheckBox wednesdayBox;
	CheckBox thursdayBox;
	CheckBox fridayBox;
	CheckBox saturdayBox;
	CheckBox sundayBox;
	private CheckBox vibrateBox;
	private CheckBox fiveModelBox;
	public Handler handler = new AlarmSetHandler(this);
	/**
	 * Comma-separated day numbers built from weekDays; empty means the alarm does not repeat.
	 */
	String weekRepeat = "";
	private boolean isVibrate = false;
	private boolean isFiveModel = false;
	int hour;
	int minute;
	AlarmInfo alarmInfo;
	/**
	 * Read from the "isnew" intent extra; true makes saveAlarm insert a record, false makes it
	 * update alarmInfo.
	 */
	Boolean isNew = true;
	private LinearLayout weekContainer;

	private ConfigHelper settings;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//记录统计数据
        CalendarAnalytics.trackEvent(this, 340103);

		setContentView(R.layout.ui_alarm_set);
		alarmController =  WeatherBackgroundManager.getInstance(getBaseContext());
		//初始化视图
		initViews();
		
		//加载闹钟信息
		loadAlarm();

		AlarmSetRefreshTask task = new AlarmSetRefreshTask(this);
		
		//延迟操作
		handler.postDelayed(task, 20);
		
		
		notifyMessage("SettingWeather");
	}
	
	/**
	 * A string containing all of 1–5 but not 6 or 7 gives the workday label, all seven gives the
	 * every-day label, and only 6 and 7 gives the weekend label. Any other mix appends one day
	 * name per listed number to week, so "1,3" yields the Monday then Wednesday names. An empty
	 * string gives the no-repeat label. The checks use contains, so each digit may appear anywhere
	 * in the string.
	 */
	public static String getWeekDescription(String week ,String weekRepeat) {
		if (weekRepeat.length() > 0) {
			if (weekRepeat.contains("1") && weekRepeat.contains("2")
					&& weekRepeat.contains("3") && weekRepeat.contains("4")
					&& weekRepeat.contains("5") && !weekRepeat.contains("6")
					&& !weekRepeat.contains("7")) {
				week = "工作日";
			} else if (weekRepeat.contains("1") && weekRepeat.contains("2")
					&& weekRepeat.contains("3") && weekRepeat.contains("4")
					&& weekRepeat.contains("5") && weekRepeat.contains("6")
					&& weekRepeat.contains("7")) {
				week = "每天";
			} else if (!weekRepeat.contains("1") && !weekRepeat.contains("2")
					&& !weekRepeat.contains("3") && !weekRepeat.contains("4")
					&& !weekRepeat.contains("5") && weekRepeat.contains("6")
					&& weekRepeat.contains("7")) {
				week = "周末";
			} else {
				int i;
				String weeks[] = weekRepeat.split(",");
				for (i = 0; i < weeks.length; i++) {
					if (weeks[i].equals("1")) {
						week += "周一 ";
					} else if (weeks[i].equals("2")) {
						week += "周二 ";
					} else if (weeks[i].equals("3")) {
						week += "周三 ";
					} else if (weeks[i].equals("4")) {
						week += "周四 ";
					} else if (weeks[i].equals("5")) {
						week += "周五 ";
					} else if (weeks[i].equals("6")) {
						week += "周六 ";
					} else if (weeks[i].equals("7")) {
						week += "周天 ";
					}
				}
			}
		} else {
			week = "不重复";
		}
		return week;
	}

	/**
	 * cancel matches the PendingIntent because createAlarmIntent rebuilds the same action with the
	 * same request code, here the record's id parsed as an int; extras are not part of that match.
	 */
	private void deleteAlarm() {
			alarmController.getAlarmStore().deleteAlarm(alarmInfo);
			((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(createAlarmIntent(Integer.parseInt(alarmInfo.getIdAlarmInfo())));
	}

	/**
	 * The request code identifies the alarm to AlarmManager. FLAG_UPDATE_CURRENT makes an existing
	 * PendingIntent with the same code and action take the new extras. For a new alarm the
	 * requestCode extra is reqCode as text; otherwise it is the stored id.
	 */
	protected PendingIntent createAlarmIntent(int reqCode) {
		Intent intent = new Intent();
		// Lets the broadcast reach the app even while it is in the stopped state.
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.putExtra("fromAlarm", true);
		intent.putExtra("isStop", false);
		if (isNew) {
			intent.putExtra("requestCode", "" + reqCode);
		} else {
			intent.putExtra("requestCode", alarmInfo.getIdAlarmInfo());
		}
		intent.setAction("com.ralrazo.UI1.Alarm.AlarmReceivers");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), reqCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	/**
	 * Copies the current fields into alarmInfo, creating it if null. Flags are stored as "1" or
	 * "0", and isWorking is "1" for repeating and "2" for one-off. nowDate is set only for a new
	 * alarm. After inserting, the new id is found by reloading all records and taking one that
	 * matches hour, minute, flags, isWorking and nowDate and was not present before. If none
	 * matches, the id keeps its prior value.
	 */
	protected AlarmInfo saveAlarm(long nextTime, Boolean isWeek) {

		if (null == alarmInfo) {
			alarmInfo = new AlarmInfo();
		}

		alarmInfo.setHourTime(hour + "");
		alarmInfo.setMinTime(minute + "");

		if (isVibrate) {
			alarmInfo.setIsVibrate("1");
		} else {
			alarmInfo.setIsVibrate("0");
		}
		if (isFiveModel) {
			alarmInfo.setIsFiveModel("1");
		} else {
			alarmInfo.setIsFiveModel("0");
		}

		if (isWeek) {
			alarmInfo.setWeek(weekRepeat);
		} else {
			alarmInfo.setWeek("");
		}
		if (!isWeek) {
			alarmInfo.setIsWorking("2");// isWorking记录是否重复：2代表不重复
		} else {
			alarmInfo.setIsWorking("1");
		}

		if (isNew) {

			alarmInfo.setNowDate(nextTime + "");

			// Ids that existed before the insert, so the new row can be told apart from an
			// identical older alarm.
			List<String> oldIds = new ArrayList<String>();
			List<AlarmInfo> oldInfos = new ArrayList<AlarmInfo>();
			alarmController.getAlarmStore().loadAlarms(oldInfos);
			for (AlarmInfo oldInfo : oldInfos) {
				oldIds.add(oldInfo.getIdAlarmInfo());
			}

			alarmController.getAlarmStore().insertAlarm(alarmInfo);
			// 取数据库记录的id
			List<AlarmInfo> alarmInfos = new ArrayList<AlarmInfo>();
			alarmController.getAlarmStore().loadAlarms(alarmInfos);
			for (AlarmInfo alarmInfo_toedit : alarmInfos) {
				if (alarmInfo_toedit.getHourTime().equals(alarmInfo.getHourTime())
						&& alarmInfo_toedit.getMinTime().equals(alarmInfo.getMinTime())
						&& alarmInfo_toedit.getIsFiveModel().equals(
								alarmInfo.getIsFiveModel())
						&& alarmInfo_toedit.getIsVibrate().equals(
								alarmInfo.getIsVibrate())
						&& alarmInfo_toedit.getIsWorking().equals(
								alarmInfo.getIsWorking())
						&& alarmInfo_toedit.getNowDate().equals(
								alarmInfo.getNowDate())
						&& !oldIds.contains(alarmInfo_toedit.getIdAlarmInfo())) {
					alarmInfo.setIdAlarmInfo(alarmInfo_toedit.getIdAlarmInfo());
					break;
				}
			}

		} else {
			alarmController.getAlarmStore().updateAlarm(alarmInfo);
		}

		return alarmInfo;
	}

	void initViews() {

		alarmController.isViewVisible(findViewById(R.id.BoxContain),this.getWindowManager().getDefaultDisplay());

		settings = ConfigHelper.getInstance(UIAlarmSetAty.this);
		// 时间
		timeText = (TextView) findViewById(R.id.id_alarm_set_time);
		// 重复
		weekText = (TextView) findViewById(R.id.id_alarm_set_weeks);
		// 删除按钮
		deleteButton = (Button) findViewById(R.id.id_alarm_set_btn_delete);
		// 周 checkbox
		mondayBox = (CheckBox) findViewById(R.id.id_alarm_set_week_day_1);
		tuesdayBox = (CheckBox) findViewById(R.id.id_alarm_set_week_day_2);
		wednesdayBox = (CheckBox) findViewById(R.id.id_alarm_set_week_day_3);
		thursdayBox = (CheckBox) findViewById(R.id.id_alarm_set_week_day_4);
		fridayBox = (CheckBox) findViewById(R.id.id_alarm_set_week_day_5);
		saturdayBox = (CheckBox) findViewById(R.id.id_alarm_set_week_day_6);
		sundayBox = (CheckBox) findViewById(R.id.id_alarm_set_week_day_7);
		// 绑定事件
				mondayBox.setOnCheckedChangeListener(this);
				tuesdayBox.setOnCheckedChangeListener(this);
				wednesdayBox.setOnCheckedChangeListener(this);
				thursdayBox.setOnCheckedChangeListener(this);
				fridayBox.setOnCheckedChangeListener(this);
				saturdayBox.setOnCheckedChangeListener(this);
				sundayBox.setOnCheckedChangeListener(this);
				// 五音闹钟

				fiveModelBox = (CheckBox) findViewById(R.id.id_alarm_set_fivemodel);
				fiveModelBox.setOnCheckedChangeListener(this);
				vibrateBox = (CheckBox) findViewById(R.id.id_alarm_set_vibrate);
				vibrateBox.setOnCheckedChangeListener(this);

				findViewById(R.id.id_alarm_set_btn_back)
						.setOnClickListener(this);
				findViewById(R.id.id_alarm_set_btn_okay).setOnClickListener(
						this);
				deleteButton.setOnClickListener(this);
		
		weekContainer = (LinearLayout) findViewById(R.id.id_week_set_container);
	}

	/**
	 * Defaults to 08:30, repeating Monday to Friday, with both flags off. For an existing alarm it
	 * reads hour, minute, flags and repeat days from the serialized "item" extra. Any exception is
	 * only logged; with no extras at all, isNew keeps its initial true and the defaults stay.
	 */
	void loadAlarm() {
		weekDays[0] = true;
		weekDays[1] = true;
		weekDays[2] = true;
		weekDays[3] = true;
		weekDays[4] = true;
		weekDays[5] = false;
		weekDays[6] = false;
		fiveModelBox.setChecked(false);
		hour = 8;
		minute = 30;
		// 解析传递过来的信息
		try {
			Bundle bundle = getIntent().getExtras();

			isNew = bundle.getBoolean("isnew");

			if (!isNew) {
				alarmInfo = (AlarmInfo) bundle.getSerializable("item");
				// An alarm marked "2" is treated as one-off, so its stored week is cleared before
				// the days are parsed below.
				if (alarmInfo.getIsWorking().equals("2")) {
					weekRepeat = "";
					alarmInfo.setWeek("");
				}

				hour = Integer.parseInt(alarmInfo.getHourTime());
				minute = Integer.parseInt(alarmInfo.getMinTime());
				if (alarmInfo.getIsVibrate().equals("1")) {
					isVibrate = true;
				} else {
					isVibrate = false;
				}
				if (alarmInfo.getIsFiveModel().equals("1")) {
					isFiveModel = true;
				} else {
					isFiveModel = false;
				}
				// Clears the Monday–Friday defaults so that only the stored days end up checked.
				weekDays[0] = false;
				weekDays[1] = false;
				weekDays[2] = false;
				weekDays[3] = false;
				weekDays[4] = false;
				weekDays[5] = false;
				weekDays[6] = false;

				weekRepeat = alarmInfo.getWeek();
				String weeks[] = weekRepeat.split(","); // 星期几
				for (int i = 0; i < weeks.length; i++) {
					if (weeks[i].equals("1")) {
						weekDays[0] = true;
					} else if (weeks[i].equals("2")) {
						weekDays[1] = true;
					} else if (weeks[i].equals("3")) {
						weekDays[2] = true;
					} else if (weeks[i].equals("4")) {
						weekDays[3] = true;
					} else if (weeks[i].equals("5")) {
						weekDays[4] = true;
					} else if (weeks[i].equals("6")) {
						weekDays[5] = true;
					} else if (weeks[i].equals("7")) {
						weekDays[6] = true;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(isNew){
		// A new alarm has no record to delete, so the delete button is hidden.
		deleteButton.setVisibility(View.GONE);
		}

		// Each state change here fires onCheckedChanged, which refreshes both labels again.
		vibrateBox.setChecked(isVibrate);
		fiveModelBox.setChecked(isFiveModel);

		updateWeekText();
		updateCountdown();

		try {
			mondayBox.setChecked(weekDays[0]);
			tuesdayBox.setChecked(weekDays[1]);
			wednesdayBox.setChecked(weekDays[2]);
			thursdayBox.setChecked(weekDays[3]);
			fridayBox.setChecked(weekDays[4]);
			saturdayBox.setChecked(weekDays[5]);
			sundayBox.setChecked(weekDays[6]);
		}

		catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Takes the time from the picker and zero-pads it, so 7 and 5 give "07:05". It computes the
	 * next ring time, saves the alarm and registers an RTC_WAKEUP broadcast repeating every 24
	 * hours, which is 86,400,000 ms. With no repeat days, the next time is computed against all
	 * seven days, so it is the next occurrence of that time.
	 */
	protected void scheduleAlarm() {

		hour = timePicker.getHour();
		minute = timePicker.getMinute();

		String hour_s = hour + "";
		String minute_s = minute + "";
		if (hour < 10) {
			hour_s = "0" + hour;
		}
		if (minute < 10) {
			minute_s = "0" + minute;
		}
		// Refreshes weekRepeat from the checkboxes so both the branch choice and the saved week
		// use the current selection.
		buildWeekString();
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		if (weekRepeat.length() == 0) {
			long timeAtAlarm = AlarmTimeCalculator.nextAlarmTime(2,
					"1,2,3,4,5,6,7", hour_s + ":" + minute_s);
			AlarmInfo alarmInfo = saveAlarm(timeAtAlarm, false);
			// The request code is the stored id, or 0 when the id is empty, and the same code
			// identifies the PendingIntent later.
			alarmManager.setRepeating(
					AlarmManager.RTC_WAKEUP,
					timeAtAlarm,
					24 * 3600 * 1000,
					createAlarmIntent(alarmInfo
							.getIdAlarmInfo().equals("") ? 0 : Integer
							.parseInt(alarmInfo.getIdAlarmInfo())));

		} else {
			long timeAtAlarm = AlarmTimeCalculator.nextAlarmTime(2,
					weekRepeat, hour_s + ":" + minute_s);

			AlarmInfo alarmInfo = saveAlarm(timeAtAlarm, true);
			alarmManager.setRepeating(
					AlarmManager.RTC_WAKEUP,
					timeAtAlarm,
					24 * 3600 * 1000,
					createAlarmIntent(alarmInfo
							.getIdAlarmInfo().equals("") ? 0 : Integer
							.parseInt(alarmInfo.getIdAlarmInfo())));
		}
	}

	/**
	 * Indices 0–5 append their number and a comma, and index 6 appends "7" alone. Monday plus
	 * Sunday gives "1,7", while Monday plus Friday gives "1,5,". split(",") later drops that
	 * trailing empty piece.
	 */
	protected void buildWeekString() {
		weekRepeat = "";
		for (int i = 0; i < weekDays.length; i++) {
			if (i != 6) {
				if (weekDays[i].booleanValue() == true) {
					weekRepeat += (i + 1) + ",";
				}
			} else {
				if (weekDays[i].booleanValue() == true) {
					weekRepeat += "7";
				}
			}
		}
		
	}

	/**
	 * Sets timeText to the time left until the next ring. With repeat days, it asks
	 * AlarmTimeCalculator for the next time over weekRepeat. With none, it passes a single day
	 * index and moves it one day ahead when today's time has already passed. On a Monday at 09:00
	 * with an 08:30 alarm, DAY_OF_WEEK 2 gives 1, which becomes 2.
	 */
	protected void updateCountdown() {
		long diff = 0;
		buildWeekString();
		int hour = this.hour;
		int minute = this.minute;
		if (weekRepeat.length() == 0) {
			String hour_s = hour + "";
			String minute_s = minute + "";
			if (hour < 10) {
				hour_s = "0" + hour;
			}
			if (minute < 10) {
				minute_s = "0" + minute;
			}
			Calendar cal = Calendar.getInstance();
			int curWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;// 西方周日为一星期开头
			int curHour = cal.get(Calendar.HOUR_OF_DAY);
			int curMinute = cal.get(Calendar.MINUTE);
			int hour_i = Integer.parseInt(hour_s);
			int minute_i = Integer.parseInt(minute_s);
			Boolean sure = true;
			// sure becomes false when the alarm time is not later than now, so an alarm at exactly
			// the current minute counts as passed.
			if (curHour > hour_i) {
				sure = false;
			} else if (curHour == hour_i) {
				if (curMinute >= minute_i) {
					sure = false;
				}
			}
			if (!sure) {
				curWeek += 1;
			}
			long nextTime = AlarmTimeCalculator.nextAlarmTime(2,
					curWeek + "", this.hour + ":" + minute);
			diff = nextTime - System.currentTimeMillis();

		} else {
			long nextTime = AlarmTimeCalculator.nextAlarmTime(2,
					weekRepeat, this.hour + ":" + minute);
			diff = nextTime - System.currentTimeMillis();
		}
		// 格式化日期
		Date date = new Date(diff);

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String str = format.format(gc.getTime());

		System.out.println(str);

		// Splits diff into whole days and hours, then rounds minutes up by adding one. Sixty
		// minutes carry into an hour and 24 hours into a day. For example, 1 h 59 min 30 s gives
		// 59+1 = 60 minutes, which becomes 2 hours and 0 minutes.
		long diffDay = diff / (1000 * 60 * 60 * 24);
		diff = diff % (1000 * 60 * 60 * 24);
		long diffHour = diff / (1000 * 60 * 60);
		diff = diff % (1000 * 60 * 60);
		long diffMinute = diff / (1000 * 60) + 1;
		if (diffMinute == 60) {
			diffHour += 1;
			diffMinute = 0;
		}
		if (diffHour == 24) {
			diffDay += 1;
			diffHour = 0;
		}

		String alarmCountdown = "";

		// Zero parts are left out, so the example above shows only "2小时".
		if (diffDay > 0) {
			alarmCountdown += diffDay + "天";
		}
		if (diffHour > 0) {
			alarmCountdown += diffHour + "小时";
		}
		if (diffMinute > 0) {
			alarmCountdown += diffMinute + "分";
		}
		timeText.setText(alarmCountdown);
	}

	/**
	 * The picker is created on first use with a position listener, then set to the current hour
	 * and minute before its view is added to the week container.
	 */
	void showTimePicker() {
		if (null == timePicker) {
			timePicker = new TimePickerPopup(UIAlarmSetAty.this, false,
					new AlarmSetPositionListener(UIAlarmSetAty.this));
		}
		timePicker.setTime(hour, minute);
		timePicker.setWheelParent((ScrollView) findViewById(R.id.UICalendarFeastScrollView));
		weekContainer.addView(timePicker.getContentView());
	}

	protected void updateWeekText() {
		buildWeekString();
		String week = "";
		week = getWeekDescription(week,weekRepeat);
		weekText.setText(week);
	}

	/**
	 * Stores a weekday change into weekDays, or a vibrate or five-tone change into its flag,
	 * logging an analytics event for those two. It then rebuilds the repeat string and both
	 * labels. Exceptions are ignored, so a failed label update still leaves the stored value
	 * changed.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			switch (buttonView.getId()) {
			case R.id.id_alarm_set_week_day_1:
				weekDays[0] = isChecked;
				break;
			case R.id.id_alarm_set_week_day_2:
				weekDays[1] = isChecked;
				break;
			case R.id.id_alarm_set_week_day_3:
				weekDays[2] = isChecked;
				break;
			case R.id.id_alarm_set_week_day_4:
				weekDays[3] = isChecked;
				break;
			case R.id.id_alarm_set_week_day_5:
				weekDays[4] = isChecked;
				break;
			case R.id.id_alarm_set_week_day_6:
				weekDays[5] = isChecked;
				break;
			case R.id.id_alarm_set_week_day_7:
				weekDays[6] = isChecked;
				break;
			case R.id.id_alarm_set_vibrate:
				//记录统计数据
		        CalendarAnalytics.trackEvent(this, 340101);
				isVibrate = isChecked;
				break;
			case R.id.id_alarm_set_fivemodel:
				//记录统计数据
		        CalendarAnalytics.trackEvent(this, 340102);
				isFiveModel = isChecked;
				break;
			}
			updateWeekText();
			updateCountdown();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Back finishes with RESULT_OK and no data, OK schedules the alarm before finishing, and
		// delete removes it before finishing.
		switch (v.getId()) {
		case R.id.id_alarm_set_btn_back:
			setResult(RESULT_OK, null);
			finish();
			break;
		case R.id.id_alarm_set_btn_okay:
			//记录统计数据
	        CalendarAnalytics.trackEvent(this, 340104);
			scheduleAlarm();
			finish();
			break;
		case R.id.id_alarm_set_btn_delete:

			deleteAlarm();
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
