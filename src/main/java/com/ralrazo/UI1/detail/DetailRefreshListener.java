package com.ralrazo.UI1.detail;

/** Told when the user taps a DetailRefreshView to load a detail screen again. */
public interface DetailRefreshListener {
	void onRefresh();
}
