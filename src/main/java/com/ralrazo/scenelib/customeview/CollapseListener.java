package com.ralrazo.scenelib.customeview;

/** Told when an ExpandableTextView folds back. */
public interface CollapseListener {
	void onCollapse(ExpandableTextView view);
}
