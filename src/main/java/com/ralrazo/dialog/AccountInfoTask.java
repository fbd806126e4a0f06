/*
 * Runs on a worker thread to turn a finished platform login into a saved local account, then
 * reports the outcome to a Handler. It reads the status, session key, user id and nickname from
 * the owning LoginManager's platform and writes them into the manager's shared account field. It
 * then sends message 0 on success, or 1 when the token save returns a nonzero status. The handler
 * built by LoginManager.fetchAccountInfo consumes those codes.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrazo.scenelib.data.SceneRepository;
import com.nd.rj.common.account2.AccountManager;
import com.nd.rj.common.account2.AccountStore;
import com.nd.rj.common.account.UserAccount;

class AccountInfoTask implements Runnable {
    final LoginManager owner;
    private final Context context;
    private final Handler handler;

    AccountInfoTask(LoginManager loginManager, Context context, Handler handler) {
        owner = loginManager;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        SceneRepository repository = SceneRepository.getInstance();
        // The status code of this save decides the result: 0 goes on to build the account, and any
        // other value sends message 1. The StringBuilder is passed fresh, and its content is not
        // read here.
        int statusCode = repository.saveAccessToken(context, String.valueOf(owner.platform.getStatus()),
                owner.platform.getSessionKey(), owner.platform.getUserId(), new StringBuilder());
        if (statusCode == 0) {
            // The account field is shared with LoginManager, so an account that is already loaded
            // is reused and only updated; a new one is created only when none is held.
            if (owner.account == null) {
                owner.account = new UserAccount();
            }
            // The platform user id must be a decimal string for Long.parseLong.
            owner.account.setUapUid(Long.parseLong(owner.platform.getUserId()));
            String userNickName = owner.platform.getNickname();
            if(userNickName!=null)
            {
                owner.account.setUserName(userNickName);
                owner.account.setUserNickName(userNickName);
            }
            // The auto-login flag mirrors guest mode. Example: a guest session is stored with
            // auto-login true, so LoginManager.getLoggedInId returns 0 for it unless the platform
            // is in account login.
            boolean isAutoLogin = owner.isGuestLogin();
            owner.account.setAutoLogin(isAutoLogin);
            owner.account.setToken(owner.platform.getSessionKey());
            AccountManager.getInstance(context).saveUser(owner.account);
            // Only a session with third-party account info re-reads the nickname, after a 500 ms
            // pause. A second save happens only when the fetched nickname is non-empty and differs
            // from the stored one.
            if (owner.platform.getThirdAccountInfo() != null) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String newNickname = repository.fetchNickname(owner.context, owner.account.getUapUid(), new StringBuilder());
                if (TextUtils.isEmpty(newNickname) || newNickname.equals(owner.account.getUserNickName())) {
                    //没有获取到新昵称，或昵称没有变化
                } else {
                    owner.account.setUserName(newNickname);
                    owner.account.setUserNickName(newNickname);
                    AccountStore.getInstance().saveUser(owner.context, owner.account);
                }
            }
            // Message 0 carries no data; the handler reads the account straight from the
            // LoginManager fields.
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

}
