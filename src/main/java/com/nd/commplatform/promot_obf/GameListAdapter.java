/*
 * List adapter for the game list view. It builds a holder for each row, binds an app entry to it,
 * and inflates the empty layout. Data arrives as a pair whose first value marks success and whose
 * second value is the app list. refresh wraps the view's current apps in such a pair and passes it
 * to the base class.
 */
package com.nd.commplatform.promot_obf;

import android.util.Pair;
import android.view.View;

import com.nd.commplatform.widget.NdGameListView;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import java.util.List;

public final class GameListAdapter extends BaseListAdapter {
	final NdGameListView listView;

	public GameListAdapter(NdGameListView listView) {
		this.listView = listView;
	}

	@Override
	protected ItemClickListener createHolder(View view) {
		// The holder's views are found first, and only then is the holder attached to the row and
		// to this adapter.
		GameItemHolder gameItemHolder = new GameItemHolder(this);
		gameItemHolder.initViews(view);
		gameItemHolder.attach(view, this);
		return gameItemHolder;
	}

	protected List<NdAppEntry> extractItems(Pair<Boolean, List<NdAppEntry>> response) {
		return response.second;
	}

	@Override
	protected void recycleHolder(ItemClickListener itemClickListener) {
	}

	protected void bindAppEntry(NdAppEntry ndAppEntry, ItemClickListener item) {
		GameItemHolder gameItemHolder = (GameItemHolder)item;
		gameItemHolder.bind(ndAppEntry);
	}

	@Override
    protected void bindItem(Object entry, ItemClickListener item) {
		bindAppEntry((NdAppEntry)entry, item);
	}

	@Override
	protected void setLoading(boolean loading) {
	}

	@Override
	@SuppressWarnings("unchecked")
    protected boolean isValidResponse(Object response) {
		return isSuccess((Pair<Boolean, List<NdAppEntry>>)response);
	}

	@Override
	@SuppressWarnings("unchecked")
    protected List parseItems(Object response) {
		return extractItems((Pair<Boolean, List<NdAppEntry>>)response);
	}

    protected boolean isSuccess(Pair<Boolean, List<NdAppEntry>> p) {
		// A pair whose first value is null throws NullPointerException when it is unboxed here.
		return p.first;
	}

	@Override
	protected void onItemRemoved(int position) {
	}

	@Override
	protected View createEmptyView() {
		return View.inflate(NdGameListView.getHostContext(this.listView), LayoutRes.gameListEmpty, null);
	}

	public void refresh() {
		// Wraps the current apps with the flag true, so isValidResponse accepts this pair.
		Pair<Boolean, List<NdAppEntry>> p = new Pair<Boolean, List<NdAppEntry>>(true, NdGameListView.getApps(this.listView));
		deliverResult(p);
	}
}
