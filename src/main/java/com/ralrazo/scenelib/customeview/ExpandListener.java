package com.ralrazo.scenelib.customeview;

/** Told when an ExpandableTextView unfolds. */
public interface ExpandListener {
	void onExpand(ExpandableTextView view);
}
