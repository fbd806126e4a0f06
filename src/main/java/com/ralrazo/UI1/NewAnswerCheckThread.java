/*
 * Asks the alarm data source for new answers off the main thread, stores the result as
 * has_new_answer and posts message 200.
 */
package com.ralrazo.UI1;

import com.ralrazo.CommData.ComDataDef.CalendarData;

class   NewAnswerCheckThread extends Thread{

	final UIMainActivity activity;
	 NewAnswerCheckThread(UIMainActivity uimainactivity)
	    {
	        super();
	        activity = uimainactivity;
	    }

	@Override
	public void run() {
		boolean blNewAnswer = activity.m_caleMgr.getAlarmDataSource().checkNewAnswer(CalendarData.GET_APPID());
        activity.mConfigHelper.putBoolean("has_new_answer", blNewAnswer);
        // The commit comes before the post because the handler reads the flag back from the
        // config, not from arg1.
        activity.mConfigHelper.commit();
        activity.mHandler.sendMessage(activity.mHandler.obtainMessage(200, blNewAnswer ? 1 : 0, 0));
        
		super.run();
	}

}
