/*
 * Grid adapter for one emoji page of a SceneCommentView. It places a delete key at position 6
 * among the face names, so every later grid position maps to the name one index earlier.
 */
package com.ralrazo.scenelib.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrazo.UI1.R;
import com.ralrazo.adapter.BaseListAdapter;

class ViewFaceAdapter extends BaseListAdapter
{
    private String[] faceNames;
    final SceneCommentView view;

    ViewFaceAdapter(SceneCommentView sceneCommentView, String[] faceNames)
    {
        this.view = sceneCommentView;
        this.faceNames = faceNames;
    }

    // Position 6 is the delete key and has no face name.
    public String getFaceName(int position)
    {
        String str;
        if (position == 6)
            str = null;
        else
        {
            int i = position;
            // Position 7 reads index 6, while position 5 reads index 5.
            if (position > 6)
                i = position - 1;
            str = this.faceNames[i];
        }
        return str;
    }

    public int getCount()
    {
        // The extra cell is the delete key, so 20 names give 21 cells.
        return 1 + this.faceNames.length;
    }

    public Object getItem(int position)
    {
        return getFaceName(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        // Only ImageViews are created here, so a recycled view can be cast safely below.
        if (convertView == null)
            convertView = new ImageView(this.view.context);
        // A face panel of 310 gives a minimum cell height of (310 - 10) / 3 = 100.
        convertView.setMinimumHeight((this.view.facePanel.getHeight() - 10) / 3);
        ((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (position == 6)
            ((ImageView)convertView).setImageResource(R.drawable.scene_face_delete);
        else
        {
            int i = position;
            if (position > 6)
                i = position - 1;
            ((ImageView)convertView).setImageDrawable(SceneCommentView.getEmojiDrawable(this.view, this.faceNames[i]));
        }
        return convertView;
    }
}
