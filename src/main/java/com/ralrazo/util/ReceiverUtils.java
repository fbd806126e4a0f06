package com.ralrazo.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ralrazo.Widget.StartupReceiver;

/**
 * Whether the app's start-up receiver (widget refresh, alarms after boot) was switched off,
 * e.g. by a task manager.
 */
public class ReceiverUtils {
	public static boolean isReceiverDisabled(Context context) {
		ComponentName receiver = new ComponentName(context, StartupReceiver.class);
		int state = context.getPackageManager().getComponentEnabledSetting(receiver);
		return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
				|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
	}
}
