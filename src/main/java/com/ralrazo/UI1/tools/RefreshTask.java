/*
 * Runnable posted by onClick's Handler that calls the activity's doRefresh.
 */
package com.ralrazo.UI1.tools;

class RefreshTask implements Runnable {
	final UIWealthyDirectionAty activity;

	RefreshTask(UIWealthyDirectionAty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.doRefresh();
	}

}
