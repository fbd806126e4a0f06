package com.ralrazo.jni;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ralrazo.Widget.TimeService;

/**
 * Keeps the app's background service alive: a sticky service that (re)starts TimeService each time it
 * is started, also when the system brings it back after the process was killed. (The app's native
 * watchdog is not part of the first commit, so this is done here.)
 */
public class WatchDogService extends Service {

	public static void start(Context context) {
		context.startService(new Intent(context, WatchDogService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TimeService.start(this);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
