/*
 * Waits 300 ms, then hands the given files to the shared background player's playAndStop if that
 * player is still set at that point; an interrupt skips playback.
 */
package com.ralrazo.UI1.Alarm;

class DelayedSecondPlayTask implements Runnable
{
	final AlarmBroadcastReceiver receiver;
	private final String [] voiceFiles;
	
	DelayedSecondPlayTask(AlarmBroadcastReceiver receiver,String [] voiceFiles)
	{
		this.receiver = receiver;
		this.voiceFiles = voiceFiles;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(300);
			if(AlarmBroadcastReceiver.bgMusicPlayer != null)
			{
				AlarmBroadcastReceiver.bgMusicPlayer.playAndStop(voiceFiles);
			}	
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
}
