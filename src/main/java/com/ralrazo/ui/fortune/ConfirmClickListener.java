package com.ralrazo.ui.fortune;

import android.content.DialogInterface;

import com.ralrazo.UI1.huangli.UICalendarHuLiInfoAty;
import com.ralrazo.Widget.WidgetUtils;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final UIPersonalInfoAty owner;

	ConfirmClickListener(UIPersonalInfoAty owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The person is deleted before the reload flag and the widget refresh, so both see the new
		// data. The screen then closes.
		owner.peopleManager.deletePerson(owner.people);
		UICalendarHuLiInfoAty.setReloadPending(true);
		WidgetUtils.refresh(owner.getApplicationContext());
		owner.finish();
	}
}
