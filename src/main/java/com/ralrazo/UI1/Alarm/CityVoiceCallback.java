/*
 * When an item is selected, makes the package captured at construction the manager's current voice
 * and starts the updater's next queued city task. Removals are ignored.
 */
package com.ralrazo.UI1.Alarm;

class CityVoiceCallback
		implements ItemListener
{
	final AlarmCityVoiceUpdater owner;
	private final VoicePackage alarm;

	CityVoiceCallback(AlarmCityVoiceUpdater alarmCityVoiceUpdater, VoicePackage alarm)
	{
		owner = alarmCityVoiceUpdater;
		this.alarm = alarm;
	}

	public void onItemRemoved(VoicePackage alarm) {
	}

	public void onItemSelected(VoicePackage alarm) {
		owner.downloader.setCurrentVoice(this.alarm);
		owner.startNextTask();
	}
}
