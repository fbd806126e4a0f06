/*
 * Builds the popup's layout in code: a row of equal-width cancel and confirm buttons on top, and
 * the number picker centered below, all on white. setValues turns any array into text labels with
 * String.valueOf and uses indexes 0..n-1, so the selection is read and set as an index into that
 * array.
 */
package com.ralrazo.Ctrl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

/**
 * Popup with one wheel over a list of values and a confirm and a cancel button. The confirm
 * button has id R.id.btnOk; the listener set by setOnConfirmListener gets both buttons' clicks.
 */
public class ValuePickerPopup<T> extends PopupWindow {
	private final NumberPicker picker;
	private final Button confirmButton;
	private final Button cancelButton;

	public ValuePickerPopup(Context context, boolean focus) {
		super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, focus);
		LinearLayout root = (LinearLayout) getContentView();
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText(com.ralrazo.UI1.R.string.cancel);
		confirmButton = new Button(context);
		// The id lets the shared click listener tell confirm from cancel.
		confirmButton.setId(R.id.btnOk);
		confirmButton.setText(com.ralrazo.UI1.R.string.ok);
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		buttons.addView(cancelButton, half);
		// A copy of the params, so each button holds its own.
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(half));
		root.addView(buttons);
		picker = new NumberPicker(new android.view.ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light)); // dark text on the white popup
		// The wheel stops at the first and last value instead of wrapping round.
		picker.setWrapSelectorWheel(false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		root.addView(picker, lp);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setValues(T[] values) {
		String[] names = new String[values.length];
		for (int i = 0; i < values.length; i++)
			names[i] = String.valueOf(values[i]);
		// The old labels are cleared before the range changes, so the picker never pairs the new
		// range with the previous label array.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		// Three values {5, 10, 15} give the range 0..2 with the labels "5", "10" and "15".
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(names);
	}

	public void setSelectedIndex(int index) {
		picker.setValue(index);
	}

	public int getSelectedIndex() {
		return picker.getValue();
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
	}
}
