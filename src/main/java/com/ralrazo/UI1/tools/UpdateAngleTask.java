/*
 * Posted by RotateTask to the UI thread; sets the compass to the activity's stepped currentAngle.
 */
package com.ralrazo.UI1.tools;

class UpdateAngleTask implements Runnable {
	final RotateTask parent;

	UpdateAngleTask(RotateTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.listener.activity.compassView
				.setAngle(parent.listener.activity.currentAngle);
	}

}
