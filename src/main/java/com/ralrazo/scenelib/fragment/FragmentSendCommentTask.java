/*
 * Background task that posts a comment for a topic through SceneRepository. On success it stores
 * the id read from the reply in the given SceneItem. onPrepare creates the response buffer,
 * doInBackground passes it to sendRequest, and onResult parses it as JSON. A result of 0 is
 * treated as success.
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

class FragmentSendCommentTask extends AsyncLoadTask {
	final SceneCommentFragment fragment;

	FragmentSendCommentTask(SceneCommentFragment sceneCommentFragment,
			SceneItem sceneItem, String content,
			String topicKey, long replyId) {
		this.fragment = sceneCommentFragment;
		this.comment = sceneItem;
		this.replyId = replyId;
		this.content = content;
		this.topicKey = topicKey;
	}

	/**
	 * Supplies the label sent with the request and receives the id from the reply.
	 */
	private SceneItem comment;
	private StringBuilder response;
	private final String content;
	private long replyId;
	private final String topicKey;

	/**
	 * The buffer is made fresh each run so that onResult parses only this request's reply.
	 */
	protected void onPrepare() {
		this.response = new StringBuilder();
	}

	protected void onResult(int result) {
		// Any non-zero result ends here silently, with no toast and no change to the comment.
		if (result == 0) {
			Toast.makeText(this.fragment.context, "评论成功!", Toast.LENGTH_LONG).show();
			try {
				JSONObject json = new JSONObject(
						this.response.toString());
				// optLong gives 0 when the reply has no "id" field.
				this.comment.id = json.optLong("id");
			} catch (JSONException e) {
				// Malformed JSON is only logged. The success toast has already been shown and the
				// id stays unchanged.
				e.printStackTrace();
			}
		}
	}

	protected int doInBackground() {
		int i = -1;
		// Nothing is sent when the topic key or content is empty, and the result stays non-zero. A reply
		// id of 0 or less is sent as null.
		if ((!TextUtils.isEmpty(this.topicKey))
				&& (!TextUtils.isEmpty(this.content)))
			i = SceneRepository.getInstance().sendRequest(
					this.fragment.context,
					this.topicKey,
					this.replyId > 0L ? String.valueOf(this.replyId) : null,
					this.comment.label,
					this.content,
					LoginManager.getInstance(this.fragment.context)
							.getAccountId(), this.response);
		return i;
	}

	protected void onProgress(int progress) {
	}
}
