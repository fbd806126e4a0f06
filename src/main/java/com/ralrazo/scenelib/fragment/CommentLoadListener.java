/*
 * Reacts to account changes for the comment fragment. The login progress is hidden on every
 * callback. Once an account is present, the matching comment bar (quick or full) is shown, the
 * login prompt is hidden and any login listener is notified.
 */
package com.ralrazo.scenelib.fragment;

import android.view.View;

import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class CommentLoadListener implements AccountCallback {
	final SceneCommentFragment fragment;
	
	CommentLoadListener(SceneCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onUserChanged(UserAccount account) {
		fragment.loginProgress.hide();
		// A null account leaves the bars, the prompt and the listener untouched.
		if (account == null) {
			return;
		}
		if (fragment.isQuickComment) {
			fragment.commentBar.setVisibility(View.GONE);
			fragment.quickCommentBar.setVisibility(View.VISIBLE);
		} else {
			fragment.quickCommentBar.setVisibility(View.GONE);
			fragment.commentBar.setVisibility(View.VISIBLE);
		}
		
		fragment.loginPrompt.setVisibility(View.GONE);
		if (fragment.loginListener != null) {
			fragment.loginListener.onLoggedIn();
		}
	}
}
