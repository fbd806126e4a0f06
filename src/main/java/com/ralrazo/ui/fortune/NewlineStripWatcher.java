/*
 * Keeps the name field on one line by removing any newline after each edit and moving the cursor
 * to the end.
 */
package com.ralrazo.ui.fortune;

import android.text.Editable;
import android.text.TextWatcher;

class NewlineStripWatcher implements TextWatcher {
	final UIPersonalInfoAty owner;

	NewlineStripWatcher(UIPersonalInfoAty owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String nameStr = s.toString();
		if (nameStr.indexOf("\n") >= 0) {
			nameStr = nameStr.replace("\n", "");
			// setText runs this watcher again, but the cleaned text has no newline, so it stops
			// there.
			owner.nameInput.setText(nameStr);
			owner.nameInput.setSelection(nameStr.length());
		}
	}
}
