package com.ralrazo.UI1;

/**
 * Runs the activity's update check and then its e-commerce info check off the main thread; message
 * 400 starts it.
 */
class UpdateCheckThread extends Thread {

	final MainActivityHandler mha;

    @Override
    public void run() 
    {
        mha.activity.CheckUpdate();

        mha.activity.checkECommerceInfos();
        super.run();
    }
	 UpdateCheckThread(MainActivityHandler mainactivityhandler)
	    {
	        super();
	        mha = mainactivityhandler;
	    }
}
