package com.ralrazo.UI1.detail;

/** Told each value a DetailAirBar shows while it fills up to its value. */
public interface ValueChangeListener {
	void onValueChanged(int value);
}
