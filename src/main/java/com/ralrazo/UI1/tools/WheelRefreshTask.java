/*
 * Runnable that moves a wheel to the activity's selected index, read when run executes rather than
 * when the task is built.
 */
package com.ralrazo.UI1.tools;

import thirdParty.WheelView.WheelView;

class WheelRefreshTask implements Runnable {
	WheelRefreshTask(UICalendarHuLiMoreInfoAty aty, WheelView v) {
		activity = aty;
		this.wheelView = v;
	}

	@Override
	public void run() {
		int i = activity.indexOfSelected();
		wheelView.setCurrentItem(i);
	}

	final UICalendarHuLiMoreInfoAty activity;
	private final WheelView wheelView;
}
