/*
 * Confirm handler for the two-option picker: pickerType 0 edits the sex and 1 the compound surname
 * flag. A changed selection flips the matching flag and refreshes its label. The surname flag also
 * needs checkNameLength to pass, which is called only when the selection changed. The picker is
 * dismissed in every case.
 */
package com.ralrazo.ui.fortune;

import android.view.View;

class YesNoToggleClickListener implements View.OnClickListener {
	final UIPersonalInfoAty owner;

	YesNoToggleClickListener(UIPersonalInfoAty owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.pickerType == 0) {
			if (owner.optionPicker.hasSelectionChanged()) {
				owner.isMale = !owner.isMale;
				owner.sexText.setText(owner.getSexText());
			}
		} else if (owner.pickerType == 1) {
			if (owner.optionPicker.hasSelectionChanged() && owner.checkNameLength()) {
				owner.compoundSurname = !owner.compoundSurname;
				owner.compoundSurnameText.setText(owner.compoundSurname ? "\u662f" : "\u5426");
			}
		}
		owner.optionPicker.dismiss();
	}
}
