/*
 * Holds the top and bottom ad placements that FortuneMainHandler shows on message 501; both start
 * null.
 */
package com.ralrazo.ui.fortune;

import com.ralrazo.CommData.AdPlaceInfo;

/**
 * Container for ad info
 */
public class AdPlaceHolder {
	final UIFortuneMainAty owner;
	AdPlaceInfo topAd;
	AdPlaceInfo bottomAd;

	public AdPlaceHolder(UIFortuneMainAty owner) {
		this.owner = owner;
		topAd = null;
		bottomAd = null;
	}
}
