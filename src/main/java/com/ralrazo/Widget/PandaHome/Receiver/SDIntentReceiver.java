package com.ralrazo.Widget.PandaHome.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrazo.Widget.WidgetUtils;

/**
 * Registered by TimeService for media mounted/unmounted: skins kept on the SD card appear or
 * vanish, so the widgets reload their skin (ref_action 7).
 */
public class SDIntentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_MOUNTED.equals(action)
				|| Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
			WidgetUtils.refreshWidget(context, 7);
		}
	}
}
