/*
 * Collapse listener for a TopicDetailFragment's ExpandableTextView that shows the fragment's
 * "more" view again whenever the text collapses, undoing the hide done before expanding.
 */
package com.ralrazo.scenelib.fragment;

import com.ralrazo.scenelib.customeview.CollapseListener;
import com.ralrazo.scenelib.customeview.ExpandableTextView;
import android.view.View;

class TopicCollapseListener
  implements CollapseListener
{
  final TopicDetailFragment fragment;

  TopicCollapseListener(TopicDetailFragment topicDetailFragment)
  {
    this.fragment = topicDetailFragment;
  }

  public void onCollapse(ExpandableTextView expandableTextView)
  {
    this.fragment.moreView.setVisibility(View.VISIBLE);
  }
}
