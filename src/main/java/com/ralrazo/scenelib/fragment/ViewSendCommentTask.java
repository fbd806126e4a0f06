/*
 * Background task that posts a comment for a SceneCommentView through SceneRepository and reads
 * the JSON reply. onPrepare creates the response buffer that sendRequest fills. For result 0,
 * onResult shows the reply's msg_info text if present. Otherwise it stores the returned id in the
 * SceneItem and toasts success. A reply that cannot be parsed toasts failure.
 */
package com.ralrazo.scenelib.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.model.SceneItem;
import com.nd.calendar.almanac2.AsyncLoadTask;

import org.json.JSONException;
import org.json.JSONObject;

class ViewSendCommentTask extends AsyncLoadTask
{
    ViewSendCommentTask(SceneCommentView sceneCommentView, SceneItem sceneItem, String content, String topicKey, long replyId)
    {
        this.view = sceneCommentView;
        this.comment = sceneItem;
        this.replyId = replyId;
        this.content = content;
        this.topicKey = topicKey;
    }

    private SceneItem comment;
    private StringBuilder response;
    final SceneCommentView view;
    private final String content;
    private long replyId;
    private final String topicKey;

    protected void onPrepare()
    {
        this.response = new StringBuilder();
    }

    protected void onResult(int result)
    {
        if (result == 0)
        {
            try
            {
                JSONObject json = new JSONObject(this.response.toString());
                // Using null as the fallback means an absent msg_info field leads to the success
                // branch.
                String str = json.optString("msg_info", null);
                if (str != null)
                    Toast.makeText(this.view.context, str, Toast.LENGTH_LONG).show();
                else
                {
                    // optLong gives 0 when the reply has no "id" field.
                    this.comment.id = json.optLong("id");
                    Toast.makeText(this.view.context, "评论成功!", Toast.LENGTH_LONG).show();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Toast.makeText(this.view.context, "评论失败!", Toast.LENGTH_LONG).show();
            }
        }
    }

    protected int doInBackground()
    {
        // Starts at 0, so when nothing is sent onResult still parses the empty buffer. That throws
        // JSONException and shows the failure toast.
        int i = 0;
        if ((!TextUtils.isEmpty(this.topicKey)) && (!TextUtils.isEmpty(this.content)))
            i = SceneRepository.getInstance().sendRequest(this.view.context, this.topicKey, this.replyId > 0L ? String.valueOf(this.replyId) : null, this.comment.label, this.content, LoginManager.getInstance(this.view.context).getAccountId(), this.response);
        return i;
    }

    protected void onProgress(int progress)
    {
    }
}
