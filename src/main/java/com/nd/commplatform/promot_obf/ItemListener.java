package com.nd.commplatform.promot_obf;

/**
 * Told which item of a list was chosen.
 */
public interface ItemListener<T> {
	void onItemSelected(T item);
}
