/*
 * Handles a tap in the comment fragment's emoji grid. The tapped cell's icon is inserted into the
 * comment box and the cell's label is appended, subject to a 200-character limit. In quick-comment
 * mode the emoji panel is closed afterwards.
 */
package com.ralrazo.scenelib.fragment;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralrazo.scenelib.util.EmojiInserter;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final SceneCommentFragment fragment;
	
	CommentItemClickListener(SceneCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		FragmentEmojiTabAdapter adapter = (FragmentEmojiTabAdapter) parent.getAdapter();
		String icon = adapter.getIconName(position);
		Editable text = fragment.commentEdit.getText();
		if (icon != null) {
			// 获得位置
			int seletion = EmojiInserter.getInstance(fragment.context).insertEmoji(fragment.commentEdit, icon, fragment.context);
			// Only a positive position from insertEmoji leads to the label append. Zero or less
			// leaves the text unchanged, though the panel may still close below.
			if (seletion > 0) {
				String label = adapter.getLabel(position);
				int before = text.length();
				Editable edit = text.append(label);
				// The length taken before the append is used to remove just the label. For
				// example, 195 characters plus a 5-character label reach 200, so those 5
				// characters are deleted and a toast is shown.
				if (edit.length() >= 200) {
					Toast.makeText(fragment.context, "评论不允许超过200个字!", Toast.LENGTH_LONG).show();
					text.delete(before, text.length());
					fragment.commentEdit.setText(text);
					return;
				}
				fragment.commentEdit.setText(edit);
				// The cursor goes after the label, at the position from insertEmoji plus the
				// label's length.
				fragment.commentEdit.setSelection(seletion + label.length());
			} 
		}
		
		// This runs even when the cell has no icon name, so any tap in quick mode hides the panel.
		if (fragment.isQuickComment) {
			fragment.hideEmojiPanel();
		}
	}
}
