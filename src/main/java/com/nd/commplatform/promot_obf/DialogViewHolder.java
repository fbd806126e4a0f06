/*
 * Finds the views of a dialog layout once, by id, from the root view. It exposes the two buttons
 * and sets the message text from either a string resource id or a plain string.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DialogViewHolder {
	private View rootView;
	private Button primaryButton;
	private TextView messageView;
	private Button secondaryButton;

	public DialogViewHolder(View view) {
		this.rootView = view;
		this.primaryButton = (Button)this.rootView.findViewById(IdRes.dialogPrimaryButton);
		this.messageView = (TextView)this.rootView.findViewById(IdRes.dialogMessage);
		this.secondaryButton = (Button)this.rootView.findViewById(IdRes.dialogSecondaryButton);
	}

	public Button getPrimaryButton() {
		return this.primaryButton;
	}
	
	/**
	 * The int is treated as a string resource id, not as a number to display.
	 */
	public void setMessage(int resid) {
		this.messageView.setText(resid);
	}

	public void setMessage(String message) {
		this.messageView.setText(message);
	}

	public Button getSecondaryButton() {
		return this.secondaryButton;
	}
}
