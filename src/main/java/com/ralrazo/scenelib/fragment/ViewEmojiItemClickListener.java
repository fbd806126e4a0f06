package com.ralrazo.scenelib.fragment;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrazo.scenelib.util.EmojiInserter;

/**
 * Handles taps on the comment view's emoji tab list.
 */
class ViewEmojiItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SceneCommentView view;

  ViewEmojiItemClickListener(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public void onItemClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong)
  {
    ViewEmojiTabAdapter localViewEmojiTabAdapter = (ViewEmojiTabAdapter)adapterView.getAdapter();
    String iconName = localViewEmojiTabAdapter.getIconName(paramInt);
    Editable localEditable = this.view.input.getText();
    if (iconName != null)
    {
      int i = EmojiInserter.getInstance(this.view.context).insertEmoji(this.view.input, iconName, this.view.context);
      // A positive return from insertEmoji is used as the cursor base. Only then is the tab label
      // appended after the emoji.
      if (i > 0)
      {
        String label = localViewEmojiTabAdapter.getLabel(paramInt);
        Editable localEditable2 = new SpannableStringBuilder(localEditable).append(label);
        // When the text reaches 200 characters or more, a toast is shown and the method returns
        // early.
        if (localEditable2.length() >= 200)
        {
          Toast.makeText(this.view.context, "评论不允许超过200个字!", Toast.LENGTH_LONG).show();
          this.view.input.setText(localEditable);
          return;
        }
        this.view.input.setText(localEditable2);
        EditText localEditText = this.view.input;
        int j = label.length();
        // The cursor goes after the label, e.g. base 3 plus a 2-character label gives 5.
        localEditText.setSelection(i + j);
      }
    }
    if (this.view.emojiShown)
    {
      this.view.onHide();
    }
  }
}
