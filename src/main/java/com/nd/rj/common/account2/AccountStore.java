/*
 * Provides login-time account operations built on AccountManager. loadCurrentUser returns the most
 * recently saved user or null. saveLogin turns a session into a uid and records the named user
 * with that session as its token. isLoggedIn reduces the same session check to a boolean. The
 * other methods log and swallow exceptions, but clearUsers does not catch them.
 */
package com.nd.rj.common.account2;

import android.content.Context;

import com.nd.rj.common.account.UserAccount;

public class AccountStore {
    private static AccountStore instance = null;
    public Context context;
    public int status = 1;

    private AccountStore() {
        this.status = 1;
    }

    public static AccountStore getInstance() {
        if(instance == null) {
            instance = new AccountStore();
        }

        return instance;
    }

    public UserAccount loadCurrentUser(Context context) {
        this.context = context;
        UserAccount user = AccountManager.getInstance(context).getCurrentUser();
        // An empty result from the latest-user query has no positive uid, so it is reported as no
        // user.
        if(user.getUapUid() <= 0L) {
            user = null;
        }

        return user;
    }

    public UserAccount saveLogin(Context context, String userName, String sessionId) {
        UserAccount user;

        try {
            AccountManager manager = AccountManager.getInstance(context);
            user = manager.getUserByName(userName);
            long uid = manager.fetchUid(context, sessionId);
            // If the session is not confirmed, nothing is saved and the stored account, or null,
            // is returned unchanged.
            if(uid > 0L) {
                // A new record takes its uid from the session check, while an existing record
                // keeps its stored uid.
                if(user == null) {
                    user = new UserAccount();
                    user.setUapUid(uid);
                    user.setUserName(userName);
                }

                user.setToken(sessionId);
                manager.saveUser(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }

        return user;
    }

    public void saveUser(Context context, UserAccount user) {
        try {
            AccountManager.getInstance(context).saveUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isLoggedIn(Context context, String sessionId) {
        boolean loggedIn = false;

        try {
            if(AccountManager.getInstance(context).fetchUid(context, sessionId) > 0L) {
                loggedIn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loggedIn;
    }

    public void clearUsers(Context context) {
        AccountManager.getInstance(context).clearUsers();
    }
}
