package com.ralrazo.scenelib.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrazo.UI1.R;
import com.ralrazo.adapter.BaseListAdapter;

/**
 * Faces of one emoji page, with a delete key inserted at grid position 6.
 */
class ViewFaceAdapter extends BaseListAdapter
{
    private String[] faceNames;
    final SceneCommentView view;

    ViewFaceAdapter(SceneCommentView sceneCommentView, String[] paramArrayOfString)
    {
        this.view = sceneCommentView;
        this.faceNames = paramArrayOfString;
    }

    // Position 6 is the delete key and has no face name.
    public String getFaceName(int paramInt)
    {
        String str;
        if (paramInt == 6)
            str = null;
        else
        {
            // Positions after 6 shift down by one. For example, position 7 reads faceNames[6] and
            // position 5 reads faceNames[5].
            int i = paramInt;
            if (paramInt > 6)
                i = paramInt - 1;
            str = this.faceNames[i];
        }
        return str;
    }

    public int getCount()
    {
        // One extra cell for the delete key, e.g. 20 faces give 21 cells.
        return 1 + this.faceNames.length;
    }

    public Object getItem(int paramInt)
    {
        return getFaceName(paramInt);
    }

    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup viewGroup)
    {
        if (paramView == null)
            paramView = new ImageView(this.view.context);
        // Each cell is a third of the face panel height less 10 px, e.g. 310 px gives 100 px.
        paramView.setMinimumHeight((this.view.facePanel.getHeight() - 10) / 3);
        ((ImageView)paramView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (paramInt == 6)
            ((ImageView)paramView).setImageResource(R.drawable.scene_face_delete);
        else
        {
            int i = paramInt;
            if (paramInt > 6)
                i = paramInt - 1;
            ((ImageView)paramView).setImageDrawable(SceneCommentView.getEmojiDrawable(this.view, this.faceNames[i]));
        }
        return paramView;
    }
}
