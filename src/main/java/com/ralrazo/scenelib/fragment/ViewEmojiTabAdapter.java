package com.ralrazo.scenelib.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.UI1.R;
import com.ralrazo.adapter.BaseListAdapter;
import android.view.Gravity;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Nine emoji tabs for the comment view, each an icon drawable left of its label, read from two
 * string arrays.
 */
public class ViewEmojiTabAdapter extends BaseListAdapter
{
    public ViewEmojiTabAdapter(SceneCommentView sceneCommentView)
    {
        this.view = sceneCommentView;
        this.iconNames = sceneCommentView.context.getResources().getStringArray(R.array.scene_emoji_tab_icons);
        this.labels = sceneCommentView.context.getResources().getStringArray(R.array.scene_emoji_tab_labels);
    }

    private int itemSize;
    final SceneCommentView view;
    private final String[] iconNames;
    private final String[] labels;

    public String getIconName(int paramInt)
    {
        return this.iconNames[paramInt];
    }

    public String getLabel(int paramInt)
    {
        return this.labels[paramInt];
    }

    public int getCount()
    {
        // Fixed at nine, so both arrays need at least nine entries or getView fails on the index.
        return 9;
    }

    public Object getItem(int paramInt)
    {
        return getIconName(paramInt);
    }

    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup viewGroup)
    {
        TextView localTextView;
        if (paramView == null)
        {
            localTextView = new TextView(this.view.context);
            paramView = localTextView;
        }
        else
            localTextView = (TextView)paramView;
        // The icon side is a fifteenth of the view width, e.g. 720 px gives 48 px. It is
        // recomputed on every bind.
        this.itemSize = (this.view.width / 15);
        Drawable localDrawable = SceneCommentView.getEmojiDrawable(this.view, this.iconNames[paramInt]);
        localDrawable.setBounds(0, 0, this.itemSize, this.itemSize);
        localTextView.setCompoundDrawables(localDrawable, null, null, null);
        localTextView.setText(this.labels[paramInt]);
        localTextView.setTextColor(Color.WHITE);
        // Three rows share the emoji panel height less 20 px, e.g. 320 px gives 100 px per item.
        paramView.setMinimumHeight((this.view.emojiPanel.getHeight() - 20) / 3);
        localTextView.setGravity(Gravity.CENTER);
        localTextView.setPadding(5, 0, 5, 0);
        localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        return paramView;
    }
}
