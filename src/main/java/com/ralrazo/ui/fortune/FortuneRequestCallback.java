/*
 * Reacts to an account change by closing the login manager's progress. With a non-null account it
 * hides the share and error views and requests the current fortune type again; with null it leaves
 * the screen as is.
 */
package com.ralrazo.ui.fortune;

import android.view.View;

import com.ralrazo.dialog.LoginManager;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

/**
 * Callback class for login after request fortune
 */
class FortuneRequestCallback implements AccountCallback {
	final UIFortuneMainAty owner;
	private final LoginManager loader;

	FortuneRequestCallback(UIFortuneMainAty owner, LoginManager loginManager) {
		this.owner = owner;
		loader = loginManager;
	}

	@Override
	public void onUserChanged(UserAccount account) {
		loader.dismissProgress();
		if (account != null) {
			owner.shareContainer.setVisibility(View.GONE);
			owner.showErrorView(false);
			owner.requestFortune(owner.fortuneType, false);
		}
	}
}
