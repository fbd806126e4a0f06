package com.ralrazo.scenelib.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralrazo.scenelib.customeview.ExpandableTextView;
import com.nd.calendar.core.EnvironmentInfo;

class TopicExpandClickListener
  implements View.OnClickListener
{
  final TopicDetailFragment fragment;
  private final ExpandableTextView view;

  TopicExpandClickListener(TopicDetailFragment topicDetailFragment, ExpandableTextView expandableTextView)
  {
    this.fragment = topicDetailFragment;
    this.view = expandableTextView;
  }

  public void onClick(View v)
  {
    // Reads the state before toggle. Collapsing hides the "less" view, and expanding hides the
    // "more" view.
    if (this.view.isExpanded())
      this.fragment.lessView.setVisibility(View.GONE);
    else
      this.fragment.moreView.setVisibility(View.GONE);
    if (!this.view.isExpanded())
    {
      // Before expanding, anchor 0 clears the LEFT_OF rule. This happens only when
      // EnvironmentInfo.platform is below 17.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.view.getLayoutParams();
      if (EnvironmentInfo.platform < 17)
        layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
      this.view.setLayoutParams(layoutParams);
    }
    this.view.toggle();
  }
}
