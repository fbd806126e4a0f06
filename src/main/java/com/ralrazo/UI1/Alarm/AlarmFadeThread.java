/*
 * Counts an alarm down on its own thread in 100 ms steps. Once six seconds or less remain, it sets
 * the shared background player to half of maxVolume. At zero it stops and clears that player and
 * broadcasts the stop-alarm action. The caller can end the countdown early through the cancelled
 * flag.
 */
package com.ralrazo.UI1.Alarm;

import android.content.Intent;

/**
 * 处理声音渐弱的线程
 *
 */
class AlarmFadeThread extends Thread
{
	final AlarmBroadcastReceiver receiver;
	int remainingMillis = 0;
	int stepMillis = 100;
	//在给定时长之外额外延长的毫秒数
	int fadeStartMillis = 2000;
	//剩余时间不超过fadeThresholdMillis时，将音量设为maxVolume的一半
	int fadeThresholdMillis = 6000;
	float maxVolume = 0.8f;
	
	public volatile Boolean cancelled = false;
	
	public AlarmFadeThread(AlarmBroadcastReceiver receiver,int millis)
	{
		this.receiver = receiver;
		// The countdown covers millis plus fadeStartMillis. For millis 10000 it runs 120 steps,
		// and the volume drops from step 60 on.
		this.remainingMillis = millis + fadeStartMillis;
	}
	@Override
	public void run() {
		try {
			while(remainingMillis > 0)
			{
				Thread.sleep(stepMillis);
				// Checked after each sleep, so a cancel takes effect within one step and skips the
				// stop broadcast.
				if(cancelled)
				{
					break;
				}
				remainingMillis -= stepMillis;
				
				if(remainingMillis<=0)
				{
					if(AlarmBroadcastReceiver.bgMusicPlayer!=null)
					{
						AlarmBroadcastReceiver.bgMusicPlayer.stopPlayback();
						AlarmBroadcastReceiver.bgMusicPlayer = null;
					}
					Intent stopAlarmIntent = new Intent("com.ralrazo.action.STOP_ALARM");
					receiver.context.sendBroadcast(stopAlarmIntent);
				}
				// On the final step the player was just cleared above, so no volume is set.
				if(remainingMillis<=fadeThresholdMillis)
				{
					if(AlarmBroadcastReceiver.bgMusicPlayer!=null)
					{
						AlarmBroadcastReceiver.bgMusicPlayer.setVolume(maxVolume/2);
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
