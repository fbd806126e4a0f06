/*
 * List adapter for a SceneCommentView that shows nine emoji tabs, each a white-labelled TextView
 * with an icon on its left. Icon names and labels come from two parallel string-array resources,
 * read once through the view's context and indexed by position.
 */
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

public class ViewEmojiTabAdapter extends BaseListAdapter
{
    public ViewEmojiTabAdapter(SceneCommentView sceneCommentView)
    {
        this.view = sceneCommentView;
        this.iconNames = sceneCommentView.context.getResources().getStringArray(R.array.scene_emoji_tab_icons);
        this.labels = sceneCommentView.context.getResources().getStringArray(R.array.scene_emoji_tab_labels);
    }

    /**
     * Set on every getView from the view's current width, so it follows width changes.
     */
    private int itemSize;
    final SceneCommentView view;
    private final String[] iconNames;
    private final String[] labels;

    public String getIconName(int position)
    {
        return this.iconNames[position];
    }

    public String getLabel(int position)
    {
        return this.labels[position];
    }

    public int getCount()
    {
        // The count is fixed at 9, so both resource arrays must have at least nine entries.
        return 9;
    }

    public Object getItem(int position)
    {
        return getIconName(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        TextView textView;
        // Recycled views are cast to TextView, the only type this adapter creates.
        if (convertView == null)
        {
            textView = new TextView(this.view.context);
            convertView = textView;
        }
        else
            textView = (TextView)convertView;
        // A width of 1080 gives a 72-pixel square icon.
        this.itemSize = (this.view.width / 15);
        Drawable icon = SceneCommentView.getEmojiDrawable(this.view, this.iconNames[position]);
        icon.setBounds(0, 0, this.itemSize, this.itemSize);
        textView.setCompoundDrawables(icon, null, null, null);
        textView.setText(this.labels[position]);
        textView.setTextColor(Color.WHITE);
        // A panel of 320 gives a minimum row height of (320 - 20) / 3 = 100.
        convertView.setMinimumHeight((this.view.emojiPanel.getHeight() - 20) / 3);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 0, 5, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        return convertView;
    }
}
