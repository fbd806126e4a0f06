/*
 * Builds an on/off option view whose RadioGroup choice ToggleCheckListener records in checked, and
 * getChecked reads that value. It starts in the on state, with the external radio button marked
 * selected before the user makes any choice.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrazo.R;

public class ToggleOptionPanel {
	private Context context;
	private RadioGroup radioGroup;
	/**
	 * Boxed flag starting at true; only the listener and resetChecked write it.
	 */
	Boolean checked = true;
	RadioButton radioButton;
	private View view;

	public ToggleOptionPanel(Context context, RadioButton radioButton) {
		super();
		this.context = context;
		this.radioButton = radioButton;
		// Selected up front to match the default checked value of true.
		this.radioButton.setSelected(true);
		initViews();
		resetChecked();
	}

	private void initViews() {
		LayoutInflater inflate = LayoutInflater.from(context);
		view = inflate.inflate(R.layout.view_toggle_option, null, false);
		radioGroup = (RadioGroup) view.findViewById(R.id.radio_toggle_group);
		// The listener receives this panel and writes back into its checked and radioButton
		// fields.
		radioGroup.setOnCheckedChangeListener(new ToggleCheckListener(this));
	}

	private void resetChecked() {
		checked = true;
	}

	public Boolean getChecked() {
		return checked;
	}

	public View getView() {
		return view;
	}

	/** Sizes the panel to the post screen's panel container. */
	public void setPanelWidthHeight(int width, int height) {
		view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, height));
	}

}
