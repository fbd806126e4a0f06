/*
 * Hides the personal info screen's mask view whenever the popup it is set on is dismissed.
 */
package com.ralrazo.ui.fortune;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final UIPersonalInfoAty owner;

	PopupDismissListener(UIPersonalInfoAty owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.maskView.setVisibility(View.GONE);
	}
}
