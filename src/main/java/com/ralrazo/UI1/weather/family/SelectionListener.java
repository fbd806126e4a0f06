/*
 * Callback that FamilyGridAdapter calls after each accepted change to a member's link with the
 * current city.
 */
package com.ralrazo.UI1.weather.family;

public interface SelectionListener {
	void onChanged();
}
