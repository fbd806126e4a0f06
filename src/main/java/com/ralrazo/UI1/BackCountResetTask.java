package com.ralrazo.UI1;

import java.util.TimerTask;

/**
 * Sets activity.backCount back to 0. It runs on the main thread, posted to activity.mHandler.
 */
class BackCountResetTask  extends TimerTask{

	final UIMainActivity activity;
	 BackCountResetTask(UIMainActivity uimainactivity)
	    {
	        
	        super();
	        activity = uimainactivity;
	    }

	@Override
	public void run() {
		activity.backCount = 0;
	}

}
