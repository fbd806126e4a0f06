/*
 * Waits 300 ms, plays the given alarm names through the receiver's shared static voice player if
 * one exists, then sends the stop-alarm broadcast through the receiver's context.
 */
package com.ralrazo.UI1.Alarm;

import android.content.Intent;
import android.util.Log;

	/**五音闹钟播放声音*/
	class AlarmStopRunnable implements Runnable
	{
		final AlarmBroadcastReceiver receiver;
		private final String[] alarmNames;

		AlarmStopRunnable(AlarmBroadcastReceiver receiver, String[] alarmName)
		{
			this.receiver = receiver;
			this.alarmNames = alarmName;
		}

		@Override
		public void run()
		{
			try
			{
				// If the thread is interrupted during this pause, neither playback nor the stop
				// broadcast happens.
				Thread.sleep(300);
				if(AlarmBroadcastReceiver.voicePlayer!=null){
					AlarmBroadcastReceiver.voicePlayer.playSounds(alarmNames);
				}
				
				Log.e("DialogAlarmActivity", "DialogAlarmActivity" );
				Intent stopIntent= new Intent("com.ralrazo.action.STOP_ALARM"); 
				receiver.context.sendBroadcast(stopIntent);

			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
