/*
 * Switches the main activity to the Weather tab unless it is already showing;
 * ExternalLoginRunnable posts it to the UI thread after handling a login.
 */
package com.ralrazo.UI1;

class SwitchToWeatherTabRunnable implements Runnable {

	final ExternalLoginRunnable loginRunnable;
	  SwitchToWeatherTabRunnable(ExternalLoginRunnable externalLoginRunnable)
	    {
	        super();
	        loginRunnable = externalLoginRunnable;
	    }

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		if (!loginRunnable.activity.mTabHost.getCurrentTabTag().equals("Weather"))
        {
            loginRunnable.activity.setCurrentTabByTag("Weather");
        }
	}

}
