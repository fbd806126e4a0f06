/*
 * Handles the hour popup buttons: every button closes the popup, and only the confirm button
 * stores the wheel's current item as the selected hour and shows that hour's name.
 */
package com.ralrazo.ui.fortune;

import android.view.View;

import com.ralrazo.R;

/**
 * Click listener for dialog buttons
 */
class WheelPickClickListener implements View.OnClickListener {
	final UIPersonalInfoAty owner;

	WheelPickClickListener(UIPersonalInfoAty owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.wheelPopup.dismiss();
		if (v.getId() == R.id.confirm_action) {
			owner.selectedHourIndex = owner.hourWheel.getCurrentItem();
			owner.hourText.setText(owner.hourNames[owner.selectedHourIndex]);
		}
	}
}
