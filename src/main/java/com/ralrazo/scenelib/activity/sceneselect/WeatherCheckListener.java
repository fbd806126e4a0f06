/*
 * Records the add-weather choice in WeatherPanel: the add option sets checked and the panel's
 * external radio button to true, the cancel option sets both to false, and other ids are ignored.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.ralrazo.R;

class WeatherCheckListener implements OnCheckedChangeListener {
	final WeatherPanel panel;

	WeatherCheckListener(WeatherPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.add_weather:
			panel.checked = true;
			panel.radioButton.setSelected(true);
			break;
		case R.id.cancel_add_weather:
			panel.checked = false;
			panel.radioButton.setSelected(false);
			break;
		}
	}
}
