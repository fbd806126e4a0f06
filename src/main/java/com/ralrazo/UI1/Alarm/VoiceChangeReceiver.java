package com.ralrazo.UI1.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * UIVoiceMgrListAty's listener for "com.ralrazo.voice.downloaded", "com.ralrazo.voice.delete" and
 * a mounted card: the packages on disk changed, so the shown tab is reloaded (after a short wait,
 * so a just-unpacked or just-mounted folder is complete).
 */
class VoiceChangeReceiver extends BroadcastReceiver {
	private static final int REFRESH_DELAY_MS = 500;

	final UIVoiceMgrListAty activity;

	VoiceChangeReceiver(UIVoiceMgrListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		RefreshVoiceListThread thread = new RefreshVoiceListThread(activity, REFRESH_DELAY_MS);
		thread.enableRefresh();
		thread.start();
	}
}
