/*
 * Handles a login request passed in a Bundle. It reads a username and sid from a JSON string under
 * callFrom91U and asks LoginManager to find that account. It then switches the main activity to
 * the Weather tab on the UI thread.
 */
package com.ralrazo.UI1;

import android.os.Bundle;
import android.util.Log;

import com.ralrazo.dialog.LoginManager;

import org.json.JSONObject;

class ExternalLoginRunnable implements Runnable {
	
	final UIMainActivity activity;
	private final Bundle bundle ;
	ExternalLoginRunnable(UIMainActivity uimainactivity, Bundle bundle)
    {
        super();
        activity = uimainactivity;
        this.bundle = bundle;
    }

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		String callInfo = bundle.getString("callFrom91U");
		// A missing key, or a null or malformed string, throws here; the error is printed and the
		// tab switch below still runs.
		try {
			JSONObject json = new JSONObject(callInfo);
			String username = json.getString("username");
			String sid = json.getString("sid");
			LoginManager.getInstance(activity).findAccount(activity, username, sid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new SwitchToWeatherTabRunnable(this));
		// the call info carries the session id, so it is not logged
		Log.i("callFrom91U", "login call handled");
	}

}
