/*
 * Starts AppRaiseDialogActivity with the JSON given at construction whenever run, taking the
 * context from the owning config loader's application context.
 */
package com.ralrazo.UI1;

import com.ralrazo.UI1.setting.AppRaiseDialogActivity;

import org.json.JSONObject;

class AppRaiseDialogRunnable implements Runnable {

	final AppConfigLoader owner;
	/**
	 * Payload handed unchanged to the dialog activity.
	 */
	private final JSONObject raiseData;
	   AppRaiseDialogRunnable(AppConfigLoader appconfigloader,JSONObject data)
	    {
	        super();
	        owner = appconfigloader;
	        this.raiseData = data;
	    }

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		AppRaiseDialogActivity.start(owner.context.getApplicationContext(), raiseData);
	}

}
