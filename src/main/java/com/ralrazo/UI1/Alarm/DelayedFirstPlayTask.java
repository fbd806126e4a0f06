/*
 * Waits 300 ms, then plays the given voice files through the shared voice player if one is still
 * set at that point; an interrupt skips playback.
 */
package com.ralrazo.UI1.Alarm;

class DelayedFirstPlayTask implements Runnable
{

	final AlarmBroadcastReceiver receiver;
	private final String [] voiceFiles;
	
	DelayedFirstPlayTask(AlarmBroadcastReceiver receiver,String [] voiceFiles)
	{
		this.receiver = receiver;
		this.voiceFiles = voiceFiles;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(300);
			if(AlarmBroadcastReceiver.voicePlayer != null)
			{
				AlarmBroadcastReceiver.voicePlayer.playSounds(voiceFiles);
			}	
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
}
