/*
 * Moves the hour wheel to the selected hour, or to the first item when the selected index is
 * negative.
 */
package com.ralrazo.ui.fortune;

/*
 * Runnable class for hour wheel scrolling
 */
class WheelScrollRunnable implements Runnable {
	final UIPersonalInfoAty owner;

	WheelScrollRunnable(UIPersonalInfoAty owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hourWheel.setCurrentItem(owner.selectedHourIndex < 0 ? 0 : owner.selectedHourIndex);
	}
}
