/*
 * Click handler for one ad page. Target type 1 opens the entry's target action as a URL, type 2
 * opens the linked app, and any other type does nothing.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;

import com.nd.commplatform.widget.NdAdsView;

public final class AdClickListener implements View.OnClickListener {
	final NdAdsView adsView;
	private AdEntry item;
	
	public AdClickListener(NdAdsView adsView, AdEntry adEntry) {
		this.adsView = adsView;
		this.item = adEntry;
	}

	@Override
	public void onClick(View view) {		
		int type = item.getTargetType();
		if (type == 1) {
			NdAdsView.openUrl(adsView, item.getTargetAction());
		} else if (type == 2) {
			NdAdsView.openApp(adsView, item);
		}
	}
}
