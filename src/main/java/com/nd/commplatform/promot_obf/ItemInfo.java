/*
 * Plain holder pairing a text label with an integer count.
 */
package com.nd.commplatform.promot_obf;

final class ItemInfo {
	String label;

	int count;
}
