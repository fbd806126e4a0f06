package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A text folded to a few lines, with a button that unfolds and folds it. The button shows only
 * when the text is longer than the folded lines.
 */
public class ExpandableTextView extends TextView {
	private ImageView expandButton;
	private int foldedLines = Integer.MAX_VALUE;
	private boolean expanded;

	public ExpandableTextView(Context context) {
		super(context);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setExpandButton(ImageView button, int lines) {
		expandButton = button;
		foldedLines = lines;
		expanded = false;
		setMaxLines(lines);
		post(new Runnable() {
			@Override
			public void run() {
				updateButton();
			}
		});
	}

	private void updateButton() {
		if (expandButton != null) {
			expandButton.setVisibility(getLineCount() > foldedLines ? View.VISIBLE : View.GONE);
			expandButton.setSelected(expanded);
		}
	}

	public void toggle() {
		expanded = !expanded;
		setMaxLines(expanded ? Integer.MAX_VALUE : foldedLines);
		updateButton();
	}
}
