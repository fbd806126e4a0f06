package com.ralrazo.scenelib.fragment;

import android.widget.RelativeLayout;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.customeview.ExpandListener;
import com.ralrazo.scenelib.customeview.ExpandableTextView;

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
    // Once expanded, the "less" view is shown and the "more" view hidden.
    this.fragment.lessView.setVisibility(0);
    this.fragment.moreView.setVisibility(8);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.view.getLayoutParams();
    // Verb 0 is LEFT_OF, so the expanded text is laid out to the left of the view with this id.
    localLayoutParams.addRule(0, R.id.scene_topic_less);
    this.view.setLayoutParams(localLayoutParams);
  }
}
