/*
 * Starts the given intent from the main activity when run, so the launch can be handed on to
 * happen later.
 */
package com.ralrazo.UI1;

import android.content.Intent;

class StartActivityRunnable implements Runnable {

	final UIMainActivity activity;
	private final Intent intent;	  	
	 StartActivityRunnable(UIMainActivity uimainactivity,Intent intent)
	    {
	        super();
	        activity = uimainactivity;
	        this.intent = intent;
	    }

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		activity.startActivity(intent);
		
	}

}
