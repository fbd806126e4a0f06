/*
 * Handles the alarm broadcast: a stop request silences everything, and a start request checks for
 * a voice pack, matches the stored alarm that fired, and then plays a spoken weather report. When
 * no voice pack is set, it opens the voice manager instead of playing. The players, vibrator, fade
 * thread and alarm id are static so that a later stop broadcast can reach what an earlier start
 * broadcast created. onReceive leads to startAlarm, which calls playVoiceReport; that method
 * checks that the weather data is fresh, builds the speech, and starts the speech, background and
 * fade threads.
 */
package com.ralrazo.UI1.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac2.DateTextUtil;
import com.nd.calendar.core.ConfigHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 响应闹钟广播,开始或停止语音播报
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Kept static so stopAlarm can cancel a vibration begun during an earlier broadcast.
	 */
	static Vibrator vibrator; //震动
	static AlarmSoundPlayer voicePlayer, bgMusicPlayer;
	Thread speechThread;
	Thread bgMusicThread; //背景音乐的线程
	ConfigHelper calendarDb;
	int voiceId;
	Context context; //上下文
	public WeatherBackgroundManager controller = null; //天气管理控制器
	List<AlarmInfo> alarms = new ArrayList<AlarmInfo>(); //已存储的闹钟列表
	static String alarmId; //闹钟的ID
	/**
	 * An alarm trigger adds the stored-alarm match, a refresh of stale weather and the dialog; a
	 * manual trigger plays the report directly.
	 */
	Boolean fromAlarm = false; //判断是否是由闹钟触发的闹钟
	Boolean needsUpdate = false; //是否需要更新
	
	/**
	 * stopAlarm sets its cancelled flag and drops the reference; playVoiceReport replaces it on
	 * every successful report.
	 */
	static AlarmFadeThread alarmTimer; //闹钟的线程

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any runtime failure is caught here, including a missing extras bundle or action, or one
		// thrown further down in startAlarm or playVoiceReport.
		try {
	        this.context = context;
	        
	        calendarDb = ConfigHelper.getInstance(this.context);

	        voiceId = ConfigFile.getConfigInt(); //获得voiceId
	        
	        String action = intent.getAction();
			Bundle bundle = intent.getExtras();
			fromAlarm = bundle.getBoolean("fromAlarm");//获得是否由闹钟触发
	        if (action.equals("com.ralrazo.UI1.Alarm.AlarmReceivers")) // 启动闹钟动作
	        {
	        	// Stored statically so startAlarm can compare it with each stored alarm's id.
	        	alarmId = bundle.getString("requestCode"); //获得alarmId
	        	if (bundle.getBoolean("isStop")) { //停止闹钟
	        		stopAlarm(); //结束闹钟响铃
	        	} else {
	        		startAlarm(context); //启动闹钟
	        	}
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	//停止闹钟的提示
	private void stopAlarm() {
		// Tells other components to stop before the local players are torn down.
		Intent intent = new Intent("com.ralrazo.action.STOP_ALARM");
		this.context.sendBroadcast(intent);
		
		
		if (voicePlayer != null) {
			voicePlayer.stopPlayback();
			voicePlayer = null;
		}
		if (bgMusicPlayer != null) {
			bgMusicPlayer.stopPlayback();
			bgMusicPlayer = null;
		}
		if (alarmTimer != null) {
			alarmTimer.cancelled = true;
			alarmTimer = null;
		}
		if (vibrator != null && vibrator.hasVibrator()) {
			vibrator.cancel();
		}
		
	}
	
	//开始播放闹钟

	protected void startAlarm(Context context) {
		// 闹钟开始动作

		if (VoiceDownloadManager.hasCityData("voice") == false
				|| voiceId <= 0) { // 没有语音包跳转到语音下载界面
			// A voice pack is needed to speak the report, so the user is sent to download or
			// choose one.
			Intent intent = new Intent(context, UIVoiceMgrListAty.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} else {
			Intent intent = new Intent("com.ralrazo.action.START_ALARM");
			this.context.sendBroadcast(intent);

			// 播放声音
			if (fromAlarm == true) {
				Boolean showMe = false; // 是否有匹配的闹钟
				Boolean isVibrate = false; // 是否震动
				Boolean isFiveModel = false; // 是否五分钟模式
				controller = WeatherBackgroundManager.getInstance(context);
				// 获得存储的alarms
				controller.getAlarmStore().loadAlarms(alarms);
				for (AlarmInfo temp : alarms) {
					if (temp.getIsWorking().equals("0")) { // 不工作
						continue;
					} else {
						Calendar calendar = Calendar.getInstance();
						// Calendar counts Sunday as 1 and Saturday as 7. The mapping below turns
						// this into Monday 1 to Sunday 7; for example, a Wednesday (4) becomes 3
						// and matches a week string such as "135".
						int dayIndex = calendar.get(java.util.Calendar.DAY_OF_WEEK); // 获取今天是星期几
						if (dayIndex == 1) { // 1表示星期日
							dayIndex = 7; // 置为星期日
						} else {
							dayIndex = dayIndex - 1;
						}
						// The "2" state fires whatever the day, so a one-shot alarm still rings.
						if (temp.getWeek().contains("" + dayIndex) || temp.getIsWorking().contains("2")) { // 这天有效或者是闹转停状态

							if (temp.getIdAlarmInfo().equals(alarmId)) { // 只处理本次触发的闹钟
								if (temp.getIsVibrate().equals("1")
										|| temp.getIsVibrate().contains("1")) { // 震动
									isVibrate = true;
								}
								if (temp.getIsFiveModel().equals("1")
										|| temp.getIsFiveModel().contains("1")) { // 5分钟模式
									isFiveModel = true;
									AlarmSoundPlayer.stopOnEnd = true;
								}
								showMe = true;
								// One-shot alarm: after it fires, the list entry itself is marked
								// not working with an empty week and is saved, so it will not fire
								// again.
								if (temp.getIsWorking().contains("2")) { // 闹转停状态
									this.needsUpdate = true;
									AlarmInfo info = new AlarmInfo();
									info = temp;
									info.setIsWorking("0");
									info.setWeek("");
									this.controller.getAlarmStore().updateAlarm(info);
								}
							}
						}
					}
				}

				if (showMe) {
					// The static stopped flag stops a second report from starting while one is
					// still playing.
					if (AlarmSoundPlayer.stopped) {
						// 播放
						playVoiceReport(context, isVibrate, isFiveModel);
					} else {
						Toast.makeText(context, "播放中", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				if (AlarmSoundPlayer.stopped) {
					playVoiceReport(context, false, false);
				} else {
					Toast.makeText(context, "播放中", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 播放语音播报消息
	 * 
	 */
	protected void playVoiceReport(Context context, Boolean isVibrate, Boolean isFiveModel) {
		
		Toast.makeText(context, "语音播报开始", Toast.LENGTH_SHORT).show();
		
		if (isVibrate)
			vibrate(context, new long[] { 200, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 1000 }, false);
		
		String error = "";

		try {
			WeatherBackgroundManager backgroundManager = WeatherBackgroundManager.getInstance(context);
			CityWeatherInfo currentCity = backgroundManager.getCurrentCity();
			// For an alarm, a top-priority refresh is queued, followed by a one-second wait and a
			// fresh read. If the data is still stale, or this was a manual trigger, the
			// expired-data message is spoken instead.
			if (currentCity != null && currentCity.isOutTime()) {
				if (fromAlarm) {
					Log.e("XSSSXS", "UpdateWeatherService.addTopTask " + currentCity.getCityName());
					UpdateWeatherService.addTopTask(this.context, currentCity.getId(), currentCity.getCityCode());
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					currentCity = WeatherBackgroundManager.getInstance(context).getCurrentCity();
					if (currentCity != null && currentCity.isOutTime()) {
						error = "error_dataExpired";
					}
				} else {
					error = "error_dataExpired";
				}
			}
			Log.e("errorerror", "error" + error);
			// 错误检查
			
			if (fromAlarm){
				Log.e("fromAlarm", "fromAlarm");
				CalendarAnalytics.trackEvent(AlarmBroadcastReceiver.this.context, 340002);
				// 显示 dialog
				Intent intent = new Intent(context, DialogAlarmActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Evaluated after the refresh attempt, so the dialog knows whether the data stayed
				// stale.
				intent.putExtra("isOutTime", currentCity != null && currentCity.isOutTime());
				context.startActivity(intent);
			}
			
			if(error.equals("")){
				// The data is validated further only when it is not already known to be stale.
				error = DialogAlarmActivity.checkWeatherData(context, currentCity, error);
			}
			if (error.equals("")) {
				// 没有错误
				WeatherVoiceBuilder builder = null;
				if (fromAlarm){
					Log.e("1111", "111");
					// The second argument is 2 for an alarm trigger and 1 for a manual one.
					builder = new WeatherVoiceBuilder(currentCity, 2, this.context);
				}
				else{
					Log.e("2222", "222");
					builder = new WeatherVoiceBuilder(currentCity, 1, this.context);
				}
				
				String[] sounds = DateTextUtil.flatten(builder.getSections());

				voicePlayer = new AlarmSoundPlayer();
				voicePlayer.init(context);
				voicePlayer.prepareSounds(sounds, voiceId);

				speechThread = new Thread(new DelayedFirstPlayTask(this, sounds));
				speechThread.start();
				// 播放背景音
				int length = 6;
				if (isFiveModel) {
					length = 48;
				}
				String[] sounds2 = new String[length];
				for (int i = 0; i < sounds2.length; i++) {
					sounds2[i] = "otherbgmusic_mid";
				}
				bgMusicPlayer = new AlarmSoundPlayer();
				bgMusicPlayer.init(context);

				bgMusicPlayer.prepareSounds(sounds2, voiceId);

				int totalDuration = voicePlayer.getTotalDuration();
				bgMusicThread = new Thread(new DelayedSecondPlayTask(this, sounds2));
				bgMusicThread.start();
				// 设置5分钟延迟
				if (isFiveModel) {
					// In five-minute mode, the fade thread gets 300000 ms instead of the length of
					// the speech.
					totalDuration = 5 * 60 * 1000;
				}
				alarmTimer = new AlarmFadeThread(this, totalDuration);
				alarmTimer.start();

			} else {
				// 错误需要播放
				Log.e("soundManager", "soundManager");
				voicePlayer = new AlarmSoundPlayer();
				voicePlayer.init(context);
				// On an error, only the single clip named by the error string is prepared and
				// played.
				String[] sounds = new String[] { "error_dataExpired" };
				Log.e("nowVoiceId", "error" + voiceId);
				voicePlayer.prepareSounds(sounds, voiceId);

				speechThread = new Thread(new AlarmStopRunnable(this,sounds));
				speechThread.start();

			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

	}

	public void vibrate(Context context, long[] pattern, boolean isRepeat) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// A repeat index of 1 loops from the first vibration onward; -1 disables repeating.
		vibrator.vibrate(pattern, isRepeat ? 1 : -1);     
	}

}
