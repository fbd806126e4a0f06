package com.ralrazo.UI1.setting;

/**
 * Wraps refresh so it can be posted as a Runnable.
 */
class RefreshBkRunnable implements Runnable{

	final UISetCalendarBkAty activity;
	
	RefreshBkRunnable(final UISetCalendarBkAty activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refresh();
	}

}
