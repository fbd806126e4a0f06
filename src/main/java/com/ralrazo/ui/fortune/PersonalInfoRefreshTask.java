/*
 * Runnable that reloads the personal info screen's data through initData.
 */
package com.ralrazo.ui.fortune;

class PersonalInfoRefreshTask implements Runnable {
	final UIPersonalInfoAty owner;

	PersonalInfoRefreshTask(UIPersonalInfoAty owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.initData();
	}
}
