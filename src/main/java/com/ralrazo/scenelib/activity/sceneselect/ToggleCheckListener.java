/*
 * Keeps ToggleOptionPanel's checked flag and its external radio button in step with the open/close
 * choice: open sets both to true, close sets both to false, and any other id changes nothing.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.ralrazo.R;

class ToggleCheckListener implements OnCheckedChangeListener {
	final ToggleOptionPanel panel;

	ToggleCheckListener(ToggleOptionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_open_toggle:
			panel.checked = true;
			panel.radioButton.setSelected(true);
			break;
		case R.id.radio_close_toggle:
			panel.checked = false;
			panel.radioButton.setSelected(false);
			break;
		}
	}
}
