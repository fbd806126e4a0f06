/*
 * On its own thread, steps currentAngle one degree every 10 ms toward targetAngle and posts each
 * step to the UI thread, then re-registers the activity for orientation events.
 */
package com.ralrazo.UI1.tools;

import android.hardware.Sensor;
import android.hardware.SensorManager;

class RotateTask implements Runnable {
	final CompassRotationListener listener;

	RotateTask(CompassRotationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		while (listener.activity.currentAngle != listener.activity.targetAngle) {
			try {
				Thread.sleep(10);
				if (listener.activity.targetAngle > listener.activity.currentAngle)
					listener.activity.currentAngle++;
				else
					listener.activity.currentAngle--;
				listener.activity.runOnUiThread(new UpdateAngleTask(this));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		// Restores the sensor input that onRotationStarted may have removed.
		listener.activity.sensorManager
				.registerListener(listener.activity,
						listener.activity.sensorManager
								.getDefaultSensor(Sensor.TYPE_ORIENTATION),
						SensorManager.SENSOR_DELAY_FASTEST);
	}
}
