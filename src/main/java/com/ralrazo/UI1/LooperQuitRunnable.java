/*
 * Initialises the LoginManager platform, then stops the given HandlerThread's looper so the thread
 * ends once this task finishes.
 */
package com.ralrazo.UI1;

import android.os.HandlerThread;

import com.ralrazo.dialog.LoginManager;

class LooperQuitRunnable implements Runnable {

	final UIMainActivity activity;
	private final HandlerThread looperThread;
	  LooperQuitRunnable(UIMainActivity uimainactivity,  HandlerThread handlerThread)
	    {
	        super();
	        activity = uimainactivity;
	        looperThread = handlerThread;
	    }

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {

			LoginManager.getInstance(
					activity.getApplicationContext()).initPlatform();
			// This sits in the same try after initPlatform, so the looper is quit only if
			// initPlatform returns normally.
			looperThread.getLooper().quit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
