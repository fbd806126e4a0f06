/*
 * A TextView that limits itself to two lines and switches between that limit and unlimited lines
 * on each toggle. After each change it calls the matching listener.
 */
package com.ralrazo.scenelib.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text folded to a few lines (2 unless set) that toggle() unfolds and folds again, telling the
 * expand and collapse listeners.
 */
public class ExpandableTextView extends TextView {
	/**
	 * Fixed at 2 and applied by both constructors.
	 */
	private final int foldedLines = 2;
	private boolean expanded;
	private ExpandListener expandListener;
	private CollapseListener collapseListener;

	public ExpandableTextView(Context context) {
		super(context);
		setMaxLines(foldedLines);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(foldedLines);
	}

	public void setExpandListener(ExpandListener listener) {
		expandListener = listener;
	}

	public void setCollapseListener(CollapseListener listener) {
		collapseListener = listener;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void toggle() {
		expanded = !expanded;
		// Integer.MAX_VALUE removes the line limit. The listener runs after the new limit is set,
		// so isExpanded already reports the new state inside the callback.
		setMaxLines(expanded ? Integer.MAX_VALUE : foldedLines);
		if (expanded && expandListener != null) {
			expandListener.onExpand(this);
		} else if (!expanded && collapseListener != null) {
			collapseListener.onCollapse(this);
		}
	}
}
