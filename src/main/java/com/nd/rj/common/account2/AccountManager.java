/*
 * Connects account storage to session checking. It prepares the shared config database once and
 * passes saving, lookup and clearing to UserInfoDao. It also turns a session id into a uid through
 * SessionChecker. The first getInstance call fixes the stored context and starts the database
 * setup.
 */
package com.nd.rj.common.account2;

import android.content.Context;

import com.nd.rj.common.account.config.ConfigDbHelper;
import com.nd.rj.common.account.dao.UserInfoDao;
import com.nd.rj.common.account.UserAccount;
import com.nd.rj.common.account.session.SessionChecker;
import com.nd.rj.common.db.DbExecutor;
import com.nd.todo.common.R;

import org.json.JSONObject;

public class AccountManager {
    private static AccountManager instance = null;
    private Context context;
    private DbExecutor store;

    private AccountManager(Context context) {
        this.store = ConfigDbHelper.getInstance();
        // Runs once per process, before any DAO call, with the application context and a null
        // name.
        this.store.getVersion(context.getApplicationContext(), null);
        this.context = context;
    }

    public static AccountManager getInstance(Context context) {
        if(instance == null) {
            // Runs only on the first call, before the manager is constructed.
            R.initResourceIds(context);
            instance = new AccountManager(context);
        }

        return instance;
    }

    public int saveUser(UserAccount user) {
        return UserInfoDao.getInstance().replaceUser(user);
    }

    /**
     * Returns 0 when the session check fails, the reply is empty, or the reply is not JSON with a
     * numeric uid. For example, a reply of {"uid":42} yields 42.
     */
    public long fetchUid(Context context, String sessionId) {
        long uid = 0L;
        StringBuilder response = new StringBuilder();
        if(SessionChecker.getInstance(context).checkSession(sessionId, response) == 0 && response.length() > 0) {
            try {
                JSONObject json = new JSONObject(response.toString());
                uid = json.getLong("uid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return uid;
    }

    public UserAccount getCurrentUser() {
        return UserInfoDao.getInstance().getLatestUser();
    }

    public UserAccount getUserByName(String userName) {
        return UserInfoDao.getInstance().getUserByName(userName);
    }

    public int clearUsers() {
        return UserInfoDao.getInstance().clearAll();
    }
}
