/*
 * Runs the unread-message count request off the main thread. doInBackground joins the per-type
 * cursors for comment, favor and sys into comma-separated lists, and SceneRepository fills
 * sceneCount from the server's answer. When the fetch returned 0, onPostExecute then stores the
 * count, broadcasts it and calls the listener on the main thread.
 */
package com.ralrazo.scenelib.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneCount;
import com.ralrazo.scenelib.util.MessageCountListener;
import com.nd.rj.common.account.UserAccount;

/**
 * Fetches the signed-in account's unread scene message count (comments, likes and system messages
 * after the cursors kept in SceneCache), keeps it in AvatarLoader, broadcasts
 * com.ralrazo.scene.refresh.msgcnt and tells the listener. Does nothing without an account.
 */
public class SceneCommentTask extends AsyncTask<Void, Void, Integer> {
	private final Context context;
	private MessageCountListener listener;
	/**
	 * Written by the background fetch and read in onPostExecute, which AsyncTask runs only after
	 * doInBackground has finished.
	 */
	private final SceneCount sceneCount = new SceneCount();

	public SceneCommentTask(Context context) {
		this.context = context;
	}

	public void setListener(MessageCountListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		UserAccount account = LoginManager.getInstance(context).getAccount();
		if (account == null) {
			// -1 is non-zero, so onPostExecute skips every update when no user is signed in.
			return -1;
		}
		long uid = account.getUapUid();
		SceneCache cache = SceneCache.getInstance(context);
		// Both lists use the same comment, favor, sys order, so each position pairs a time with an
		// id of the same type. For example, times 10, 20 and 30 become "10,20,30".
		String before = cache.getMsgCountBeforeTime(uid, MessageType.comment) + ","
				+ cache.getMsgCountBeforeTime(uid, MessageType.favor) + ","
				+ cache.getMsgCountBeforeTime(uid, MessageType.sys);
		String ids = cache.getMsgCountById(uid, MessageType.comment) + ","
				+ cache.getMsgCountById(uid, MessageType.favor) + ","
				+ cache.getMsgCountById(uid, MessageType.sys);
		String token = cache.getToken(context, uid);
		return SceneRepository.getInstance().fetchSceneCount(context, sceneCount, uid, before, ids,
				MessageType.all, token, new StringBuilder());
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result != 0) {
			return;
		}
		AvatarLoader.getInstance().setMessageCount(sceneCount.count);
		context.sendBroadcast(new Intent("com.ralrazo.scene.refresh.msgcnt"));
		if (listener != null) {
			listener.onMessageCount(sceneCount.count);
		}
	}
}
