/*
 * Reacts to a login started through the given login manager. It always closes the progress dialog
 * first. If an account came back, it rebinds the presenter with its stored scene, owner id and
 * header height.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.dialog.LoginManager;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

class LoadCallback implements AccountCallback {
    final SceneDetailPresenterView outer;
    private final LoginManager loader;

    LoadCallback(SceneDetailPresenterView outer, LoginManager loader) {
        this.outer = outer;
        this.loader = loader;
    }

    @Override
    public void onUserChanged(UserAccount account) {
        loader.dismissProgress();
        if (account != null) {
            outer.bind(outer.scene, outer.ownerId, outer.headerHeight);
        }
    }
}
