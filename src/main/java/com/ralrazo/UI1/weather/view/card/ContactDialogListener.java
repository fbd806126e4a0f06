/*
 * Maps the first two dialog choices to calling or texting the card's contactInfo; any other choice
 * only dismisses the dialog.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.DialogInterface;

class ContactDialogListener implements DialogInterface.OnClickListener {
	final PeopleCard card;
	ContactDialogListener(PeopleCard card) {
		this.card = card;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// which is the chosen item index: 0 dials, 1 opens SMS.
		switch (which) {
			case 0:
				card.dialCall(card.contactInfo);
				break;
			case 1:
				card.sendSms(card.contactInfo);
				break;
			default:
				dialog.dismiss();
		}
	}
}
