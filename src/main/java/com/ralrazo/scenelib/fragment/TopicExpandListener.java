/*
 * Expand listener for a TopicDetailFragment's ExpandableTextView. On expansion it shows the "less"
 * view, hides the "more" view, and places the text to the left of the "less" view.
 */
package com.ralrazo.scenelib.fragment;

import android.widget.RelativeLayout;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.customeview.ExpandListener;
import com.ralrazo.scenelib.customeview.ExpandableTextView;
import android.view.View;

class TopicExpandListener
  implements ExpandListener
{
  final TopicDetailFragment fragment;
  private final ExpandableTextView view;

  TopicExpandListener(TopicDetailFragment topicDetailFragment, ExpandableTextView expandableTextView)
  {
    this.fragment = topicDetailFragment;
    this.view = expandableTextView;
  }

  public void onExpand(ExpandableTextView expandableTextView)
  {
    this.fragment.lessView.setVisibility(View.VISIBLE);
    this.fragment.moreView.setVisibility(View.GONE);
    // The view's parent must use RelativeLayout params or this cast fails. The params are set
    // again afterwards so the added rule takes effect.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.view.getLayoutParams();
    // The expanded text is laid out to the left of the view with this id.
    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.scene_topic_less);
    this.view.setLayoutParams(layoutParams);
  }
}
