/*
 * Supplies the four pages of an emoji picker for a SceneCommentView. Each page is a GridView
 * filled from its own string-array resource through ViewFaceAdapter, which inserts a delete key
 * into every page. This same object handles clicks on every grid. A face name is inserted into the
 * view's input through EmojiInserter, while the delete key removes the character before the
 * cursor. After either action the view's onHide is called if emojiShown is set.
 */
package com.ralrazo.scenelib.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.util.EmojiInserter;

class ViewEmojiPagerAdapter extends PagerAdapter
  implements AdapterView.OnItemClickListener
{
  final SceneCommentView view;

  ViewEmojiPagerAdapter(SceneCommentView sceneCommentView)
  {
    this.view = sceneCommentView;
  }

  public void destroyItem(ViewGroup viewGroup, int position, Object object)
  {
    viewGroup.removeView((View)object);
  }

  public int getCount()
  {
    // Fixed at four pages, one for each case of the switch below.
    return 4;
  }

  public Object instantiateItem(ViewGroup viewGroup, int position)
  {
    GridView grid = new GridView(this.view.context);
    // Seven columns place the delete key, position 6, at the end of the first
    // row.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    grid.setNumColumns(7);
    String[] arrayOfString = null;
    switch (position)
    {
    case 0:
      // Resources are read from the view's context, since this adapter belongs to a view rather
      // than a fragment.
      arrayOfString = this.view.context.getResources().getStringArray(R.array.scene_emoji_page1);
      break;
    case 1:
      arrayOfString = this.view.context.getResources().getStringArray(R.array.scene_emoji_page2);
      break;
    case 2:
      arrayOfString = this.view.context.getResources().getStringArray(R.array.scene_emoji_page3);
      break;
    case 3:
      arrayOfString = this.view.context.getResources().getStringArray(R.array.scene_emoji_page4);
      break;
    }
    grid.setAdapter(new ViewFaceAdapter(this.view, arrayOfString));
    grid.setOnItemClickListener(this);
    viewGroup.addView(grid, layoutParams);
    // The GridView is both the page view and the key returned to the pager, so isViewFromObject
    // compares them by identity.
    return grid;
  }

  public boolean isViewFromObject(View pageView, Object object)
  {
    return pageView == object;
  }

  public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id)
  {
    // The clicked grid's own adapter resolves the position, so each page maps its cells
    // independently.
    ViewFaceAdapter faceAdapter = (ViewFaceAdapter)((GridView)adapterView).getAdapter();
    String str = faceAdapter.getFaceName(position);
    if (str != null)
    {
      EmojiInserter emojiInserter = EmojiInserter.getInstance(this.view.context);
      emojiInserter.insertEmoji(this.view.input, str, this.view.context);
    }
    else
    {
      // a null face name marks the delete key
      int i = this.view.input.getSelectionStart();
      // A cursor at 0 deletes nothing. With the cursor at 4, index 3 is removed and the cursor
      // moves to 3.
      if (i > 0)
      {
        this.view.input.setText(this.view.input.getText().delete(i - 1, i));
        EditText input = this.view.input;
        int j = i - 1;
        input.setSelection(j);
      }
    }
    if (this.view.emojiShown)
    {
      SceneCommentView commentView = this.view;
      commentView.onHide();
    }
  }
}
