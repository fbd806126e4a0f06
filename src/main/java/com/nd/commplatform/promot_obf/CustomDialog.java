/*
 * Dialog that uses the dialog_style theme, stays open when the user touches outside it, and keeps
 * its own reference to the view set as content.
 */
package com.nd.commplatform.promot_obf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CustomDialog extends Dialog {
	
	private View contentView;

	public CustomDialog(Context context) {
		super(context, StyleRes.dialog_style);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void setContentView(View layoutResID) {
		this.contentView = layoutResID;
		super.setContentView(layoutResID);
	}
	
}
