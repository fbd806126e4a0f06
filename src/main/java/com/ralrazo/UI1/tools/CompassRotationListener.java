/*
 * Forwards compass view callbacks to the activity: angle changes set its rotation fields and start
 * a RotateTask thread, and a locked rotation start unregisters its sensor listener.
 */
package com.ralrazo.UI1.tools;

class CompassRotationListener implements com.ralrazo.Ctrl.CompassListener {
	final UIWealthyDirectionAty activity;

	CompassRotationListener(UIWealthyDirectionAty activity) {
		this.activity = activity;
	}

	@Override
	public void onAngleChanged(float target, float cur) {
		activity.angleDelta = cur - target;
		// The cast binds before %, so -370.5 becomes -370 % 360 = -10, keeping the sign.
		activity.targetAngle = (int) target % 360;
		activity.currentAngle = (int) cur % 360;

		new Thread(new RotateTask(this)).start();
	}

	@Override
	public void onRotationStarted(boolean lockRotation) {
		if (lockRotation) {
			activity.sensorManager.unregisterListener(activity);
		}
	}

}
