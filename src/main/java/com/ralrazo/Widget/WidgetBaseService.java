/*
 * Base for the widget services: it stays sticky, runs in the foreground with a minimal
 * notification, and offers a static refresh broadcast through the shell. enableForeground chooses
 * between a reflected setForeground(boolean) and startForeground, and both compat methods follow
 * the choice held in setForegroundMethod.
 */
package com.ralrazo.Widget;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import java.io.IOException;
import java.lang.reflect.Method;

public abstract class WidgetBaseService extends Service {
	protected static void refreshBroadcast() {
		Runtime runtime = Runtime.getRuntime();
		try {
			// Starts an am process without waiting for it; only a failure to start is reported.
			runtime.exec("am broadcast -a com.ralrazo.appwidget.refresh");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private Method setForegroundMethod;

	private static final Class<?>[] BOOLEAN_PARAM_TYPES = { boolean.class };

	private Object[] invokeArgs = new Object[1];

	/**
	 * id is ignored; the fallback also removes the notification.
	 */
	protected void stopForegroundCompat(int id) {
		if (setForegroundMethod != null) {
			invokeArgs[0] = Boolean.FALSE;
			try {
				setForegroundMethod.invoke(this, invokeArgs);
			} catch (Exception e) {
			}
		} else {
			stopForeground(true);
		}
	}

	void startForegroundCompat(int id, Notification notification) {
		if (setForegroundMethod != null) {
			invokeArgs[0] = Boolean.TRUE;
			try {
				setForegroundMethod.invoke(this, invokeArgs);
			} catch (Exception e) {
			}
		} else {
			startForeground(1, notification);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	protected void enableForeground() {
		// Use the legacy setForeground(boolean) where the platform still has it
		try {
			setForegroundMethod = getClass().getMethod("setForeground",
					BOOLEAN_PARAM_TYPES);
		} catch (NoSuchMethodException e) {
			setForegroundMethod = null;
		}
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
		notification.icon = R.drawable.ticker;
		startForegroundCompat(1, notification);
	}

}
