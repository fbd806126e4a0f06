/*
 * Item listener that opens the game detail screen for the selected app entry, passing its id and
 * the entry itself, and starting from the list view's host context.
 */
package com.nd.commplatform.promot_obf;

import com.nd.commplatform.activity.GameDetail;
import com.nd.commplatform.widget.NdGameListView;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

public final class OpenGameDetailListener implements ItemListener<NdAppEntry> {
	final NdGameListView listView;

	public OpenGameDetailListener(NdGameListView listView) {
		this.listView = listView;
	}

	@Override
	public void onItemSelected(NdAppEntry ndAppEntry) {
		GameDetail.start(NdGameListView.getHostContext(this.listView), ndAppEntry.getId(), ndAppEntry);
	}
}
