/*
 * Lists the stored alarms, shows the current voice pack name in a header, and opens the voice
 * manager or the alarm editor on click. onCreate fetches the weather manager first, because
 * initViews uses it and loadAlarms needs the views that initViews finds. loadAlarms runs again on
 * every onResume, so additions or edits made in the editor appear on return.
 */
package com.ralrazo.UI1.Alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.Control.AlarmAdapter;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.almanac2.TextFileUtils;
import com.nd.calendar.core.ConfigHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UIAlarmListAty extends UIBaseAty implements View.OnClickListener {

	public WeatherBackgroundManager controller2 = null;
	List<AlarmInfo> alarms = new ArrayList<AlarmInfo>();
	private LinearLayout voiceLayout;
	TextView headerText;
	private ListView alarmList;
	AlarmAdapter adapter;
	private ConfigHelper calendarDb;

	void initViews() {
		controller2.isViewVisible(this.findViewById(R.id.iv_alarm_bkgd), this.getWindowManager().getDefaultDisplay());
		calendarDb = ConfigHelper.getInstance(this); // 日历对设置相关数据库
		headerText = (TextView) findViewById(R.id.btn_alarm_add);
		// This second assignment overrides the first, so the voice pack name is written to the
		// tv_alarm_setting view.
		headerText = (TextView) findViewById(R.id.tv_alarm_setting);
		findViewById(R.id.btn_alarm_back).setOnClickListener(this);
		findViewById(R.id.btn_alarm_add).setOnClickListener(this);
		voiceLayout = (LinearLayout) findViewById(R.id.rl_alarm_setting);
		voiceLayout.setOnClickListener(this);
		alarmList = (ListView) findViewById(R.id.lv_alarm_alarm);
	}

	void loadAlarms() {
		// A voiceId of 0 means no pack is chosen, and the header is cleared.
		int voiceId = ConfigFile.getConfigInt();
		if (voiceId != 0) {
			// Reads the pack's own description file under baseDir, for example baseDir +
			// "3/3.json" for id 3. An empty result leaves the header unchanged.
			String tsString = TextFileUtils.readFile(VoiceDownloadManager.baseDir + voiceId + File.separator + voiceId + ".json");
			if (tsString.length() > 0) {
				VoicePackage vPackage = new VoicePackage();
				vPackage.parseFromString(tsString);
				headerText.setText(vPackage.getName());
			}

		}else{
			headerText.setText("");
		}

		// Cleared first because this runs on both creation and resume, and the list is refilled in
		// place.
		alarms.clear();
		controller2.getAlarmStore().loadAlarms(alarms);
		// A new adapter is built on each load, so the list view always shows the reloaded alarms.
		adapter = new AlarmAdapter(this);
		adapter.setAlarms(alarms);
		alarmList.setAdapter(adapter);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alarm_list_layout);
		controller2 = WeatherBackgroundManager.getInstance(this.getBaseContext());
		initViews();
		loadAlarms();
		notifyMessage("SettingAlarm");
	}

 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_alarm_back:
			setResult(Activity.RESULT_OK, null);
			finish();
			break;
		case R.id.rl_alarm_setting: // 语音设置
			Intent intent = new Intent(this, UIVoiceMgrListAty.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.btn_alarm_add: // 添加闹钟
		{
			Intent alarmIntent = new Intent(this, UIAlarmSetAty.class);
			Bundle bundleTemp = new Bundle();
			// The editor uses this flag to create an alarm rather than edit an existing one.
			bundleTemp.putBoolean("isnew", true); //添加的是新的闹钟
			alarmIntent.putExtras(bundleTemp);
			alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(alarmIntent);
		}
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新列表
		loadAlarms();

	}

}
