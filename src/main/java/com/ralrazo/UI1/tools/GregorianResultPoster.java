/*
 * Runnable that delivers the solar and lunar texts built by a GregorianInfoTask to the activity's
 * calendarView, through the activity the task refers to.
 */
package com.ralrazo.UI1.tools;

class GregorianResultPoster implements Runnable {
	GregorianResultPoster(GregorianInfoTask task, StringBuilder solar, StringBuilder lunar) {
		this.task = task;
		solarText = solar;
		this.lunarText = lunar;
	}

	@Override
	public void run() {
		// Mode 1 shows the solar text as title and the lunar text as result; mode 2 swaps them.
		// Any other viewMode leaves the view unchanged.
		switch(task.activity.viewMode) {
			case 1:
				task.activity.calendarView.setData(solarText.toString(), lunarText.toString());
				break;
			case 2:
				task.activity.calendarView.setData(lunarText.toString(), solarText.toString());
				break;
		}
	}

	final GregorianInfoTask task;
	private final StringBuilder solarText;
	private final StringBuilder lunarText;
}
