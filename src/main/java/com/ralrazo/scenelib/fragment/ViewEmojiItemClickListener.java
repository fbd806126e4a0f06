/*
 * Click listener for the emoji tab grid of a SceneCommentView. It inserts the tab's icon into the
 * input, then appends the tab's label, and hides the emoji panel if it is shown.
 */
package com.ralrazo.scenelib.fragment;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrazo.scenelib.util.EmojiInserter;

class ViewEmojiItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SceneCommentView view;

  ViewEmojiItemClickListener(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id)
  {
    ViewEmojiTabAdapter tabAdapter = (ViewEmojiTabAdapter)adapterView.getAdapter();
    String iconName = tabAdapter.getIconName(position);
    // The current text is captured before insertion so it can be restored if the label would
    // exceed the limit.
    Editable oldText = this.view.input.getText();
    if (iconName != null)
    {
      int i = EmojiInserter.getInstance(this.view.context).insertEmoji(this.view.input, iconName, this.view.context);
      // The value returned by insertEmoji is used as the cursor base. With 5 and a two-character
      // label, the cursor ends at 7.
      if (i > 0)
      {
        String label = tabAdapter.getLabel(position);
        Editable newText = new SpannableStringBuilder(oldText).append(label);
        // At 200 characters or more, the old text is restored and the method returns early, so the
        // panel stays open.
        if (newText.length() >= 200)
        {
          Toast.makeText(this.view.context, "评论不允许超过200个字!", Toast.LENGTH_LONG).show();
          this.view.input.setText(oldText);
          return;
        }
        this.view.input.setText(newText);
        EditText input = this.view.input;
        int j = label.length();
        input.setSelection(i + j);
      }
    }
    if (this.view.emojiShown)
    {
      this.view.onHide();
    }
  }
}
