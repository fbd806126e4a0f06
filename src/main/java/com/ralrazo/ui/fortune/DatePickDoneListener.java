/*
 * On a click, closes the date picker first, then hands its date to the personal info screen unless
 * the picker returns null.
 */
package com.ralrazo.ui.fortune;

import android.view.View;

import com.ralrazo.CommData.DateInfo;

class DatePickDoneListener implements View.OnClickListener {
	final UIPersonalInfoAty owner;

	DatePickDoneListener(UIPersonalInfoAty owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.datePicker.dismiss();
		DateInfo result = owner.datePicker.getDate();
		if (result != null) {
			owner.setSelectedDate(result);
		}
	}
}
