/*
 * Settings screen for weather auto-update: an on/off switch, a Wi-Fi-only switch, a daily time
 * window, an update interval and a link to the PM source screen. initViews runs once to bind the
 * views. loadSettings runs on every onResume, so the labels also reflect changes made on the PM
 * source screen. The checkboxes save straight to ConfigHelper through onCheckedChanged. The time
 * and interval popups are created on first use and reused, and their confirm listeners receive
 * this activity.
 */
package com.ralrazo.UI1.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.Ctrl.ValuePickerPopup;
import com.ralrazo.Ctrl.TimeRangePickerPopup;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.core.ConfigHelper;

import java.text.NumberFormat;

public class UISettingWeatherAty extends UIBaseAty implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Start and end of the daily update window, taken from settings and clamped in loadSettings so
	 * that the start never comes after the end.
	 */
	int beginHour, beginMinute,endHour, endMinute;
	/**
	 * Hours between updates, in 0.5-hour steps matching the picker values.
	 */
	float updateInterval;
	ValuePickerPopup<Float> intervalPicker = null;
	TimeRangePickerPopup timePicker = null;

	TextView timeText;
	TextView intervalText;
	Float[] intervalValues;
	private CheckBox autoUpdateCheck;
	private CheckBox wifiOnlyCheck;
	private TextView titleText;
	ConfigHelper settings;
	private TextView sourceText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setting_weather);
		initViews();
		notifyMessage("SettingWeather");
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadSettings();
	}

	void initViews() {
		controller.isViewVisible(findViewById(R.id.ui_base_aty), getWindowManager().getDefaultDisplay());
		settings = ConfigHelper.getInstance(this);

		this.titleText = (TextView)this.findViewById(R.id.weather_auto_update_title);
		this.timeText = (TextView) this.findViewById(R.id.weather_auto_update_time_time);
		this.intervalText = (TextView) this.findViewById(R.id.weather_auto_update_time_interval);

		autoUpdateCheck = (CheckBox) this.findViewById(R.id.weather_auto_update_checkbox);
		autoUpdateCheck.setOnCheckedChangeListener(this);

		wifiOnlyCheck = (CheckBox) this.findViewById(R.id.weather_auto_update_only_wifi_checkbox);
		wifiOnlyCheck.setOnCheckedChangeListener(this);

		this.findViewById(R.id.weather_auto_update_time).setOnClickListener(this);
		this.findViewById(R.id.weather_auto_update_layout).setOnClickListener(this);
		this.findViewById(R.id.weather_auto_update_only_wifi_layout).setOnClickListener(this);
		this.findViewById(R.id.weather_auto_update_time_interval_title).setOnClickListener(this);
		this.findViewById(R.id.weather_auto_update_back).setOnClickListener(this);
		this.findViewById(R.id.weather_auto_update_source).setOnClickListener(this);
		this.sourceText = (TextView)this.findViewById(R.id.weather_auto_update_source_title);
	}

	/**
	 * Listeners are detached while the boxes are set from settings, so restoring state does not
	 * write the same values back. The finally block reattaches them even if a read throws.
	 */
	void loadSettings() {
		autoUpdateCheck.setOnCheckedChangeListener(null);
		wifiOnlyCheck.setOnCheckedChangeListener(null);

		try {
			autoUpdateCheck.setChecked(settings.getBoolean(
					"weatherAutoUpdate", true));
			wifiOnlyCheck.setChecked(settings.getBoolean(
					"weatherOnlyInWifiAutoUpdate", false));
		} finally {
			autoUpdateCheck.setOnCheckedChangeListener(this);
			wifiOnlyCheck.setOnCheckedChangeListener(this);
		}
		titleText.setText(autoUpdateCheck.isChecked() ? "自动" : "手动");

		beginHour = settings.getInt("weatherBeginTimeH", 6);
		beginMinute = settings.getInt("weatherBeginTimeM", 0);
		endHour = settings.getInt("weatherEngTimeH", 22);
		endMinute = settings.getInt("weatherEngTimeM", 0);
		updateInterval = settings.getFloat("weatherTimeUpdate", 1f);
		
		// Only the loaded fields and the label are clamped; settings keep their stored values.
		// Example: a start of 23:30 with an end of 6:00 gives a start hour of 6, then the start
		// minute drops to 0, and the label reads "6:00 ~ 6:00".
		if (endHour < beginHour) {
			beginHour = endHour;
		}
		
		if (endHour == beginHour && beginMinute > endMinute) {
			beginMinute = endMinute;
		}

		this.timeText.setText(beginHour + String.format(":%02d", beginMinute) + " ~ " + 
				endHour + String.format(":%02d", endMinute));
		// Uses the default locale's number format, so 1.5 may appear with a comma as the decimal
		// separator in some locales.
		this.intervalText.setText(NumberFormat.getInstance().format(updateInterval) + "小时");
		
		String pmSource = settings.getString("weatherPMSource");
		// An empty or "us" value shows the first label; any other value shows the second.
		if (TextUtils.isEmpty(pmSource) || "us".equalsIgnoreCase(pmSource)) {
			this.sourceText.setText("美使馆");
		} else {
			this.sourceText.setText("环保部");
		}
	}
	
	/**
	 * The popup is built once and kept. The current window is pushed into it each time, so it
	 * opens on the last loaded values.
	 */
	void showTimePicker() {
		if (null == timePicker) {
			timePicker = new TimeRangePickerPopup(this, false);
		    timePicker.setAnimationStyle(R.style.PopupBottomAnimationFade);
			timePicker.setOnConfirmListener(new WeatherTimeDialogConfirmListener(this));
		}
		
		timePicker.setStartTime(beginHour, beginMinute);
		timePicker.setEndTime(endHour, endMinute);
		timePicker.showAtLocation(timeText, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	void showIntervalPicker() {
		if (null == intervalValues) {
			// 48 values from 0.5 to 24 hours: entry i is 0.5 × (i + 1), so entry 0 is 0.5 and
			// entry 47 is 24.
			intervalValues = new Float[48];
			for(int i=0;i<intervalValues.length; i++) {
				intervalValues[i] = 0.5f * (1 + i);
			}
		}
		
		if (null == intervalPicker) {
			intervalPicker= new ValuePickerPopup<Float>(this, false);
		    intervalPicker.setAnimationStyle(R.style.PopupBottomAnimationFade);
			intervalPicker.setOnConfirmListener(new WeatherIntervalConfirmListener(this));
		}
		
		intervalPicker.setValues(intervalValues);
		// Reverses that formula: 1.0 hour gives index 1 and 24 gives 47. A stored value off the
		// 0.5 grid is truncated toward zero.
		intervalPicker.setSelectedIndex((int)(updateInterval / 0.5f - 1));
		intervalPicker.showAtLocation(intervalText, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.weather_auto_update_back:
			setResult(Activity.RESULT_OK, null);
			finish();
			break;
		case R.id.weather_auto_update_layout:
			// Row clicks only flip the box; the save happens in onCheckedChanged, which the flip
			// triggers.
			autoUpdateCheck.setChecked(!autoUpdateCheck.isChecked());
			break;
		case R.id.weather_auto_update_only_wifi_layout:
			wifiOnlyCheck.setChecked(!wifiOnlyCheck.isChecked());
			break;
		case R.id.weather_auto_update_time:
			showTimePicker();
			break;
		case R.id.weather_auto_update_time_interval_title:
			showIntervalPicker();
			break;
		case R.id.weather_auto_update_source:
			startActivity(new Intent(this, UISettingPmSourceAty.class));
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			switch (buttonView.getId()) {
			case R.id.weather_auto_update_checkbox:
				titleText.setText(isChecked ? "自动" : "手动");
				settings.putBoolean("weatherAutoUpdate",
						isChecked);
				settings.commit();
				break;
			case R.id.weather_auto_update_only_wifi_checkbox:
				settings.putBoolean("weatherOnlyInWifiAutoUpdate",
						isChecked);
				settings.commit();
				break;
			}
		} catch (Exception e) { }
	}
}
