/*
 * Fetches counts for three message types, comment, favor and sys, and shows them on the message
 * screen. onPrepare creates a new SceneCount per type on the activity and reads each type's last
 * id and before-time from SceneCache, keyed by the account's uid and the type name. doInBackground
 * passes these as cursors to three sequential fetchSceneCount calls that share one error builder.
 * onResult then updates the counts, hides the loading panel a second later and creates the pager
 * adapter once, or shows the collected error text as a toast.
 */
package com.ralrazo.scenelib.activity;

import android.view.View;
import android.widget.Toast;

import com.nd.calendar.almanac2.AsyncLoadTask;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.common.MessageType;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneCount;

class MsgCountTask extends AsyncLoadTask {
	final SceneMsgActivity activity;
	/**
	 * Per-type cursors from onPrepare: the before-time stays the cached string, while the id is
	 * parsed to long and turned back into a string for the request.
	 */
	String commentBefTime;
	long commentCountId;
	String favorBefTime;
	long favorCountId;
	String sysBefTime;
	long sysCountId;
	StringBuilder errorBuilder;

	MsgCountTask(SceneMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPrepare() {
		this.errorBuilder = new StringBuilder();
		this.activity.commentCount = new SceneCount();
		this.activity.favorCount = new SceneCount();
		this.activity.sysCount = new SceneCount();
		// Example key for uid 42 and type comment: KEY_MSG_COUNT_ID_42_comment. A missing key
		// yields "0", which parses to 0L; a cached value that is not a number makes Long.parseLong
		// throw.
		this.commentCountId = Long.parseLong(SceneCache.getInstance(this.activity.activityContext)
				.getString(String.format("KEY_MSG_COUNT_ID_%d_%s", new Object[] { Long.valueOf(this.activity.account.getUapUid()), MessageType.comment.name() }), "0"));
		this.commentBefTime = SceneCache.getInstance(this.activity.activityContext)
				.getString(String.format("KEY_MSG_COUNT_BEF_TIME_%d_%s", new Object[] { Long.valueOf(this.activity.account.getUapUid()), MessageType.comment.name() }), "0");
		this.favorCountId = Long.parseLong(SceneCache.getInstance(this.activity.activityContext)
				.getString(String.format("KEY_MSG_COUNT_ID_%d_%s", new Object[] { Long.valueOf(this.activity.account.getUapUid()), MessageType.favor.name() }), "0"));
		this.favorBefTime = SceneCache.getInstance(this.activity.activityContext)
				.getString(String.format("KEY_MSG_COUNT_BEF_TIME_%d_%s", new Object[] { Long.valueOf(this.activity.account.getUapUid()), MessageType.favor.name() }), "0");
		this.sysCountId = Long.parseLong(SceneCache.getInstance(this.activity.activityContext)
				.getString(String.format("KEY_MSG_COUNT_ID_%d_%s", new Object[] { Long.valueOf(this.activity.account.getUapUid()), MessageType.sys.name() }), "0"));
		this.sysBefTime = SceneCache.getInstance(this.activity.activityContext)
				.getString(String.format("KEY_MSG_COUNT_BEF_TIME_%d_%s", new Object[] { Long.valueOf(this.activity.account.getUapUid()), MessageType.sys.name() }), "0");
	}

	// Fetches the comment, favor and sys counts in turn, stopping at the first error
	@Override
	protected int doInBackground() {
		int errorCode1 = 0;
		int errorCode2 = 0;
		int errorCode3 = 0;
		// Each request also carries the token from AvatarLoader.
		errorCode1 = SceneRepository.getInstance().fetchSceneCount(this.activity.activityContext, this.activity.commentCount, this.activity.account
				.getUapUid(), commentBefTime, String.valueOf(commentCountId), MessageType.comment, AvatarLoader.getInstance()
				.getToken(), this.errorBuilder);
		if (errorCode1 == 0) {
			errorCode2 = SceneRepository.getInstance().fetchSceneCount(this.activity.activityContext, this.activity.favorCount, this.activity.account
					.getUapUid(), favorBefTime, String.valueOf(favorCountId), MessageType.favor, AvatarLoader.getInstance()
					.getToken(), this.errorBuilder);
			if (errorCode2 == 0) {
				errorCode3 = SceneRepository.getInstance().fetchSceneCount(this.activity.activityContext, this.activity.sysCount, this.activity.account
						.getUapUid(), sysBefTime, String.valueOf(sysCountId), MessageType.sys, AvatarLoader.getInstance()
						.getToken(), this.errorBuilder);
				// The result is the first non-zero code: comment 0 and favor 5 returns 5, and sys
				// is never requested.
				errorCode1 = errorCode3;
			} else {
				errorCode1 = errorCode2;
			}
		}
		return errorCode1;
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onResult(int errorCode) {
		// Loading is cleared and the progress view is shown on success and failure alike.
		this.activity.setLoading(false);
		this.activity.progressView.setVisibility(View.VISIBLE);
		if (errorCode == 0) {
			this.activity.updateCount(MessageType.comment, this.activity.commentCount.count);
			this.activity.updateCount(MessageType.favor, this.activity.favorCount.count);
			this.activity.updateCount(MessageType.sys, this.activity.sysCount.count);
			// The loading panel is hidden 1000 ms later by a runnable posted on the message view.
			this.activity.messageView.postDelayed(new MsgHideLoadingRunnable(this), 1000L);
			// The pager adapter is created and attached only on the first success; later runs keep
			// it.
			if (this.activity.pagerAdapter == null) {
				this.activity.pagerAdapter = new MsgPagerAdapter(this.activity, this.activity.getSupportFragmentManager());
				this.activity.listView.setAdapter(this.activity.pagerAdapter);
			}
		} else {
			// On failure no counts are updated.
			Toast.makeText(this.activity.activityContext, this.errorBuilder.toString(), Toast.LENGTH_LONG).show();
		}
	}
}
