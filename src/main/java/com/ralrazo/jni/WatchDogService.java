package com.ralrazo.jni;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ralrazo.Widget.TimeService;

/**
 * Keeps the widget clock service running: each start (from the main screen, and by the system when
 * it brings this sticky service back) starts TimeService again.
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
