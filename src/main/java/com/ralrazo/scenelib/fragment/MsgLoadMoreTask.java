/*
 * Background task that fetches the next page of notes for a SceneMsgFragment, paging from the last
 * note its adapter holds. onPrepare sets loadingMore, reads the paging keys and shows the loading
 * footer. doInBackground fills messages through SceneRepository.fetchActivities. onResult removes
 * that footer and clears loadingMore, then either appends the notes or sets hasMore to false and
 * adds a non-selectable footer saying there are no more messages.
 */
package com.ralrazo.scenelib.fragment;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneNote;
import com.ralrazo.scenelib.util.SceneDeleteHelper;
import com.nd.calendar.almanac2.AsyncLoadTask;

import java.util.ArrayList;

class MsgLoadMoreTask extends AsyncLoadTask
{
  MsgLoadMoreTask(SceneMsgFragment sceneMsgFragment)
  {
    this.fragment = sceneMsgFragment;
  }

  StringBuilder buffer;
  final SceneMsgFragment fragment;
  private long lastId = 0L;
  private long lastTime = 0L;
  ArrayList<SceneNote> messages;

  protected void onPrepare()
  {
    // Marks a load as in progress until onResult clears it.
    this.fragment.loadingMore = true;
    this.messages = new ArrayList();
    this.buffer = new StringBuilder();
    // Paging keys come from the last shown note. eventTime is divided by 1000, e.g. 5000 becomes
    // 5.
    this.lastTime = (this.fragment.adapter.getNote(-1 + this.fragment.adapter.getCount()).eventTime / 1000L);
    this.lastId = this.fragment.adapter.getNote(-1 + this.fragment.adapter.getCount()).id;
    this.fragment.listView.addFooterView(this.fragment.footerView);
  }

  protected void onResult(int result)
  {
    // The footer is removed before the result is checked, so it disappears on failure too.
    this.fragment.listView.removeFooterView(this.fragment.footerView);
    this.fragment.loadingMore = false;
    // A non-zero result leaves the list, hasMore and the footers as they were.
    if (result == 0)
    {
      if (this.messages.size() > 0)
      {
        this.fragment.hasMore = true;
        this.fragment.adapter.addNotes(this.messages);
        this.fragment.adapter.notifyDataSetChanged();
      }
      else
      {
        this.fragment.hasMore = false;
        // The "no more messages" footer is created once and reused on later empty pages.
        if (this.fragment.emptyFooter == null)
          this.fragment.emptyFooter = SceneDeleteHelper.createTextFooter(this.fragment.context, "没有更多消息");
        this.fragment.listView.addFooterView(this.fragment.emptyFooter, null, false);
      }
    }
  }

  protected int doInBackground()
  {
    SceneRepository repository = SceneRepository.getInstance();
    // The last id is sent as a string, with 20 as the count argument.
    return repository.fetchActivities(this.fragment.context, this.messages, this.fragment.user.getUapUid(), this.lastTime, this.fragment.msgType, String.valueOf(this.lastId), 20, this.buffer);
  }

  protected void onProgress(int progress)
  {
  }
}
