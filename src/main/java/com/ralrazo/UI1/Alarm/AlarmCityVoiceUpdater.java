/*
 * Fetches missing city-name clips for the alarm's current voice package. setCityCodes loads the
 * installed packages, picks the one whose id matches the number stored by ConfigFile, and calls
 * downloadAlarmVoice, which starts a CityVoiceFetchThread. fillRequestParams builds that request
 * from currentAlarm and lists the cities still lacking a clip. Queued AlarmFileInfo tasks in
 * pendingTasks then run one at a time through startNextTask, which refresh and CityVoiceCallback
 * call again to move on.
 */
package com.ralrazo.UI1.Alarm;

import android.content.Context;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.almanac2.AppFolderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlarmCityVoiceUpdater {

	VoicePackageList voiceList;
	VoicePackage currentAlarm;
	/**
	 * Static, so it is shared by every updater; each startNextTask replaces it with a new thread.
	 */
	private static Thread downloadThread;
	AlarmFileInfo currentTask;
	AlarmFileList pendingTasks;
	private ConfigHelper cityService;
	Context context;
	/**
	 * When its length is 0 or 1, fillRequestParams scans the stored cities instead of sending this
	 * value.
	 */
	private String cityCodes = "";
	VoiceDownloadManager downloader;

	public AlarmCityVoiceUpdater(Context context) {
		this.context = context;
		downloader = VoiceDownloadManager.getInstance(this.context);
		currentAlarm = downloader.getCurrentVoice();
		cityService = ConfigHelper.getInstance(context);
	}

	boolean downloading = false;

	/**
	 * Makes the head of pendingTasks the currentTask, starts its download thread, then removes it
	 * from the queue. It does nothing for a null or empty queue, and a null head stays queued.
	 */
	public void startNextTask() {
		if ((pendingTasks != null) && (pendingTasks.size() > 0)) {
			AlarmFileInfo alarm = pendingTasks.get(0);
			if (alarm != null) {
				currentTask = alarm;
				downloadThread = new CityVoiceDownloadThread(this);
				downloadThread.start();
				pendingTasks.remove(0);
			}
		}
	}

	/**
	 * Called after a city's clips were unpacked: goes on with the next pending city.
	 */
	void refresh() {
		startNextTask();
	}

	protected void downloadAlarmVoice(VoicePackage alarm) {
	    // Skips the request while a package download runs, when no SD card path is found, or when
	    // this instance's own flag is set.
	    if ((!VoiceDownloadManager.isDownloading())&& ( (AppFolderUtils.getSdCardPath().length() >= 1) && (!this.downloading))) {
	    	downloader.setCurrentVoice(alarm);
	        this.currentAlarm = alarm;
	        CityVoiceFetchThread updateThread = new CityVoiceFetchThread(this, new CityVoiceCallback(this, alarm));
	        updateThread.start();
	    }
	}


	public void fillRequestParams(RequestUrl params) {
	    params.addParam("id", this.currentAlarm.getId());
	    params.addParam("verName", this.currentAlarm.getVerName());
	    if (cityCodes.length() <= 1) {
	      String citys = "";
	      CityStore store = WeatherBackgroundManager.getInstance(context).getWeatherStore();
	      List<CityWeatherInfo> weather = new ArrayList<CityWeatherInfo>();
	      weather.clear();
	      store.loadCities(context, weather);
	      for (int i = 0; i < weather.size(); i++) {
	    	// The same stored id is read on every pass, so every city is checked against one
	    	// package's sex folder.
	    	int alarmId = ConfigFile.getConfigInt();
	        VoicePackage voicePackage = VoiceDownloadManager.loadVoiceByDir(alarmId + "");
	        if (voicePackage == null) continue;

	        String cityPath = AppFolderUtils.getAppFolder() + "/" + "city" + "/" + voicePackage.getSex();
	        String keyValue = weather.get(i).getCityCode();
	        // For city code 101 this looks for 101.mp3 under the app folder's city/<sex>. Each
	        // miss appends "101,", so a non-empty list ends with a comma.
	        File cityFile = AppFolderUtils.searchFile(keyValue + ".mp3", cityPath);
	        if (cityFile == null) {
	        	citys = citys + weather.get(i).getCityCode() + ",";
	        }  
	      }
	      params.addParam("citys", citys);
	    } else {
	      params.addParam("citys", cityCodes);
	    }
	    params.addParam("sex", this.currentAlarm.getSex());
	}

	/**
	 * If no installed package exists it returns before any download. If none matches the stored
	 * id, currentAlarm keeps the voice taken from the shared manager in the constructor.
	 */
	public void setCityCodes(String cities) {
		cityCodes = cities;
		voiceList = new VoicePackageList();
		VoiceDownloadManager.loadAllVoices(voiceList);
		if (voiceList.size() == 0) {
			return;
		}
		int alarmId = ConfigFile.getConfigInt();
		for (VoicePackage voice : voiceList) {
			if (voice.getId() == alarmId)
			currentAlarm = voice;
		}
		if (currentAlarm != null) {
			downloadAlarmVoice(currentAlarm);
		}
	}

}
