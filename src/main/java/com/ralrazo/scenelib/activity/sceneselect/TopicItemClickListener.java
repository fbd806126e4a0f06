/*
 * On a tap, makes the tapped row the panel's only selected item and then hands that row's topic to
 * the panel's listener if one is set; the listener is reached through the task's panel reference.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class TopicItemClickListener implements OnItemClickListener {
	final TopicLoadTask task;

	TopicItemClickListener(TopicLoadTask task) {
		this.task = task;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		task.panel.selectItem(position);
		if (task.panel.topicListener != null)
			task.panel.topicListener
					.onTopicSelected(task.panel.items.get(position).topic);
	}
}
