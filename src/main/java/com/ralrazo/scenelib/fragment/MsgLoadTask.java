/*
 * Background task that loads the first page of notes for a SceneMsgFragment. onPrepare reads a
 * cached count id, keyed by user uid and message type, and hands it to the adapter. doInBackground
 * then fetches without any paging keys. onResult acts only while the fragment is still added and
 * not detached. It removes the loading footer, appends the notes or shows the empty view, and
 * clears the activity's new-message flag for this type.
 */
package com.ralrazo.scenelib.fragment;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.activity.SceneMsgActivity;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneNote;
import com.nd.calendar.almanac2.AsyncLoadTask;

import java.util.ArrayList;
import android.view.View;

class MsgLoadTask extends AsyncLoadTask
{
  MsgLoadTask(SceneMsgFragment sceneMsgFragment)
  {
    this.fragment = sceneMsgFragment;
  }

  StringBuilder buffer;
  final SceneMsgFragment fragment;
  ArrayList<SceneNote> messages;

  protected void onPrepare()
  {
    this.messages = new ArrayList();
    this.buffer = new StringBuilder();
    SceneCache sceneCache = SceneCache.getInstance(this.fragment.context);
    // A uid of 42 gives the key "KEY_MSG_COUNT_ID_42_" followed by the message type's enum name.
    String str = String.format("KEY_MSG_COUNT_ID_%d_%s", new Object[] { Long.valueOf(this.fragment.user.getUapUid()), this.fragment.msgType.name() });
    // Defaults to "0" when the key is absent. A non-numeric cached value makes parseLong throw.
    long l = Long.parseLong(sceneCache.getString(str, "0"));
    this.fragment.adapter.setMsgCountId(l);
  }

  protected void onResult(int result)
  {
    // Skips all view work once the fragment is gone, because rootView and listView may no longer
    // be attached.
    if ((this.fragment.isAdded()) && (!this.fragment.isDetached()))
    {
      this.fragment.listView.removeFooterView(this.fragment.footerView);
      if (result == 0)
      {
        if (this.messages.size() > 0)
        {
          this.fragment.hasMore = true;
          this.fragment.adapter.addNotes(this.messages);
          this.fragment.adapter.notifyDataSetChanged();
          this.fragment.rootView.findViewById(R.id.scene_msg_empty).setVisibility(View.GONE);
          // The fragment starts receiving scroll events only after a non-empty first page.
          this.fragment.listView.setOnScrollListener(this.fragment);
        }
        else
        {
          this.fragment.rootView.findViewById(R.id.scene_msg_empty).setVisibility(View.VISIBLE);
          this.fragment.hasMore = false;
        }
        try
        {
          // Errors from the cast or from the activity calls are caught and logged, so the loaded
          // list is still kept.
          if (((SceneMsgActivity)this.fragment.getActivity()).hasNewMessage(this.fragment.msgType))
            ((SceneMsgActivity)this.fragment.getActivity()).clearNewMessage(this.fragment.msgType);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  protected int doInBackground()
  {
    SceneRepository repository = SceneRepository.getInstance();
    // Passes 0 and null where MsgLoadMoreTask passes the time and id of the last note.
    return repository.fetchActivities(this.fragment.context, this.messages, this.fragment.user.getUapUid(), 0L, this.fragment.msgType, null, 20, this.buffer);
  }

  protected void onProgress(int progress)
  {
  }
}
